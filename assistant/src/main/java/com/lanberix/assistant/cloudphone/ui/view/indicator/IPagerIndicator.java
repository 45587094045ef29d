/*
 * CommonNavigator forwards scroll offsets and selections to it; position plus offset gives a
 * fractional tab position.
 */
package com.lanberix.assistant.cloudphone.ui.view.indicator;

/** The mark under the selected tab, moved as the pager scrolls. */
public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);
}
