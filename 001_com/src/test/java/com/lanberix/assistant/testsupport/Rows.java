package com.lanberix.developerlibrary.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Lays a list out on a tall screen and hands back the row at a position. */
final class Rows {

    private Rows() {
    }

    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
