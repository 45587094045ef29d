package com.zaldetec.kaifaban.guagua.view.modappinfo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The app-info block of a game row (item_game_search, item_history_version): a horizontal row
 * that holds the views its layout puts in it.
 */
public class BmAppInfoItemView extends LinearLayout {

    public BmAppInfoItemView(Context context) {
        this(context, null);
    }

    public BmAppInfoItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }
}
