/*
 * CommonNavigator calls one of these on every title each time a page is selected, passing the
 * title's index and the tab count.
 */
package com.lanberix.assistant.cloudphone.ui.view.indicator;

/** A tab title of the pager indicator, told when its page is selected or left. */
public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
