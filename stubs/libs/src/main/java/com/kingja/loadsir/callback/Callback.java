// Stand-in for LoadSir (com.kingja.loadsir), which no registry serves.
// One state page: a subclass names its layout in onCreateView.
package com.kingja.loadsir.callback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class Callback {

    /** The layout resource of this page. */
    protected abstract int onCreateView();

    /** Told when the user taps a state page, to load again. */
    public interface OnReloadListener {
        void onReload(View v);
    }

    public View getView(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(onCreateView(), parent, false);
    }
}
