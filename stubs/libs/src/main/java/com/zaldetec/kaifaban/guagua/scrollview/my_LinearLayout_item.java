// Stand-in for the script engine's list holder (a host program that runs a script inside a game,
// not rebuilt here): a vertical LinearLayout that holds a list's rows.
package com.zaldetec.kaifaban.guagua.scrollview;

import android.content.Context;
import android.widget.LinearLayout;

public class my_LinearLayout_item {

    private final LinearLayout view;

    public my_LinearLayout_item(Context context) {
        view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
    }

    public LinearLayout getView() {
        return view;
    }
}
