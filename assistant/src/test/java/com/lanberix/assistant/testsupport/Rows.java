/*
 * Measures and lays a view out at 480 by 4000 pixels, and answers a RecyclerView's row view after
 * such a layout.
 */
package com.lanberix.assistant.testsupport;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Lays a view out on a tall screen, so that a list shows all its rows, and hands back a list's row. */
public final class Rows {

    private Rows() {
    }

    public static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 4000);
    }

    public static View row(RecyclerView list, int position) {
        layOut(list);
        // The holder is null for a position outside the rows that fit in 4000 pixels, and that
        // throws here.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
