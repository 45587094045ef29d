// Stand-in for BackgroundLibrary (com.noober.background), which no registry serves.
// The library reads bl_* attributes while layouts are inflated; no layout in this project
// uses them, so inject leaves the inflater (and AppCompat's own factory) as it is.
package com.noober.background;

import android.content.Context;
import android.view.LayoutInflater;

public final class BackgroundLibrary {

    private BackgroundLibrary() {
    }

    public static LayoutInflater inject(Context context) {
        return LayoutInflater.from(context);
    }
}
