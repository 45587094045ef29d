/*
 * setAdapter builds the whole tab row at once. It asks the adapter for each title view and lays
 * them out in a horizontal container. It then adds the indicator over the full area, aligned to
 * the bottom, and selects tab 0. Pager events arrive through onPageScrolled, which only moves the
 * indicator, and onPageSelected, which also switches each title between selected and deselected.
 */
package com.lanberix.assistant.cloudphone.ui.view.indicator;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * The tab row of a MagicIndicator: the adapter's title views side by side (sharing the width in
 * adjust mode) with its indicator under them.
 */
public class CommonNavigator extends FrameLayout {
    /**
     * Created once and reused; setAdapter empties it before adding the new titles.
     */
    private final LinearLayout titleContainer;
    private CommonNavigatorAdapter adapter;
    private IPagerIndicator indicator;
    /**
     * Read only inside setAdapter, so it has to be set before the adapter to take effect.
     */
    private boolean adjustMode;

    public CommonNavigator(Context context) {
        super(context);
        titleContainer = new LinearLayout(context);
        titleContainer.setOrientation(LinearLayout.HORIZONTAL);
    }

    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        this.adapter = adapter;
        // Clearing both levels lets setAdapter be called again without stacking old titles or
        // indicators.
        removeAllViews();
        titleContainer.removeAllViews();
        addView(titleContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = adapter.getTitleView(getContext(), i);
            // In adjust mode every title gets width 0 with weight 1, so 3 tabs in a 300 px row get
            // 100 px each.
            LinearLayout.LayoutParams lp = adjustMode
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            // Title views must be View subclasses; anything else fails here with a
            // ClassCastException.
            titleContainer.addView((View) title, lp);
        }
        indicator = adapter.getIndicator(getContext());
        // A line indicator needs the tab count to work out each tab's width; other indicators are
        // not told the count.
        if (indicator instanceof LinePagerIndicator) {
            ((LinePagerIndicator) indicator).setTabCount(count);
        }
        // An indicator that is not a View still receives page events but is not drawn by this
        // navigator.
        if (indicator instanceof View) {
            addView((View) indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.BOTTOM));
        }
        // Marks the first tab and moves the indicator to it before any pager event arrives.
        onPageSelected(0);
    }

    public LinearLayout getTitleContainer() {
        return titleContainer;
    }

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Titles keep their state while scrolling; they change only when a page is selected.
        if (indicator != null) indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    void onPageSelected(int position) {
        // A position past the last tab, or a call before any adapter is set, is ignored.
        if (adapter == null || position >= titleContainer.getChildCount()) return;
        int count = titleContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            // Every title is told, so for example position 1 of 3 selects title 1 and deselects
            // titles 0 and 2.
            IPagerTitleView title = (IPagerTitleView) titleContainer.getChildAt(i);
            if (i == position) title.onSelected(i, count);
            else title.onDeselected(i, count);
        }
        if (indicator != null) indicator.onPageSelected(position);
    }
}
