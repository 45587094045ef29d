// Stand-in for the script engine's UI toolkit (a host program that runs a script inside a game,
// not rebuilt here): only the members the project's code calls.
package com.zaldetec.kaifaban.guagua.UI;

import android.view.View;

/** Runs the focus-got or focus-lost event of an edit box. */
public class myEventTextFocusChange implements View.OnFocusChangeListener {
    private final myUI ui;

    public myEventTextFocusChange(myUI ui) {
        this.ui = ui;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        int i = ui.indexOf(v);
        if (i >= 0) {
            myEdit p = (myEdit) ui.viewPro[i];
            String event = hasFocus ? p.getFocus : p.loseFocus;
            if (event.length() > 0) {
                myEventRun.run(event, p.id);
            }
        }
    }
}
