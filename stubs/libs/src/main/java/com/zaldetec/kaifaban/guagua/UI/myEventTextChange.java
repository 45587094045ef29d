// Stand-in for the script engine's UI toolkit (a host program that runs a script inside a game,
// not rebuilt here): only the members the project's code calls.
package com.zaldetec.kaifaban.guagua.UI;

import android.text.Editable;
import android.text.TextWatcher;

/** Runs an edit box's text-change event. */
public class myEventTextChange implements TextWatcher {
    private final myUI ui;
    private final int id;

    public myEventTextChange(myUI ui, int id) {
        this.ui = ui;
        this.id = id;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        myView p = ui.proOf(id);
        if (p instanceof myEdit) {
            myEventRun.run(((myEdit) p).textChangeEvent, id);
        }
    }
}
