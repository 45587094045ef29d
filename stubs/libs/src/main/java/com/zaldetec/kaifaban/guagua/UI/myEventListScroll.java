// Stand-in for the script engine's UI toolkit (a host program that runs a script inside a game,
// not rebuilt here): only the members the project's code calls.
package com.zaldetec.kaifaban.guagua.UI;

import android.widget.AbsListView;

/** A scrolled list: the stand-in has no scroll events to run. */
public class myEventListScroll implements AbsListView.OnScrollListener {
    private final myUI ui;

    public myEventListScroll(myUI ui) {
        this.ui = ui;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int first, int visible, int total) {
    }
}
