/*
 * Feeds CommonNavigator.setAdapter, which calls getCount once, then getTitleView for each index
 * from 0, then getIndicator once.
 */
package com.lanberix.assistant.cloudphone.ui.view.indicator;

import android.content.Context;

/** The tabs of a CommonNavigator: how many, each title view, and the indicator under them. */
public abstract class CommonNavigatorAdapter {
    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);
}
