// Stand-in for StatusView (com.shehuan.statusview), which no registry serves: the views of a
// status view that a convert listener fills in.
package com.shehuan.statusview;

import android.view.View;

public class ViewHolder {
    private final View root;

    ViewHolder(View root) {
        this.root = root;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        return (T) root.findViewById(id);
    }
}
