// Stand-in for the script engine's UI toolkit (a host program that runs a script inside a game,
// not rebuilt here): only the members the project's code calls.
package com.zaldetec.kaifaban.guagua.UI;

import android.view.View;
import android.widget.AdapterView;

/** The chosen row of a drop-down becomes its selected row. */
public class myEventComboSelChange implements AdapterView.OnItemSelectedListener {
    private final myUI ui;

    public myEventComboSelChange(myUI ui) {
        this.ui = ui;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        int i = ui.indexOf(parent);
        if (i >= 0) {
            ((myCombo) ui.viewPro[i]).sel = position;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
