/*
 * Toggles two views by whether a list is empty; either view may be null and is then skipped. Using
 * GONE rather than INVISIBLE lets the shown view take the space that is freed.
 */
package com.drasalia.basecommonlib.utils;

import android.view.View;

import java.util.List;

/**
 * Switches a list screen between its list and its "no data" view.
 */
public final class NoDataViewUtils {

    private NoDataViewUtils() {
    }

    /** Shows noDataView and hides dataView when list is null or empty, the other way round otherwise. */
    public static void showData(List<?> list, View noDataView, View dataView) {
        boolean empty = list == null || list.isEmpty();
        if (noDataView != null) {
            noDataView.setVisibility(empty ? View.VISIBLE : View.GONE);
        }
        if (dataView != null) {
            dataView.setVisibility(empty ? View.GONE : View.VISIBLE);
        }
    }
}
