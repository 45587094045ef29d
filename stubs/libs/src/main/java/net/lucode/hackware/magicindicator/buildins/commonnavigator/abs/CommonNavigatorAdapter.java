// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), which no registry serves.
// Gives CommonNavigator its titles and its indicator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;

/**
 * Unlike the library's adapter, this one has no unregisterDataSetObserver,
 * notifyDataSetInvalidated or getTitleWeight.
 */
public abstract class CommonNavigatorAdapter {

    private final DataSetObservable observable = new DataSetObservable();

    /** The navigator builds its titles again. */
    public final void notifyDataSetChanged() {
        observable.notifyChanged();
    }

    public final void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);
}
