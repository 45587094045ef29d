// Stand-in for the script engine's UI toolkit (a host program that runs a script inside a game,
// not rebuilt here): only the members the project's code calls.
package com.zaldetec.kaifaban.guagua.UI;

import android.view.View;
import android.widget.AdapterView;

/** A tapped row of a list becomes its selected row. */
public class myEventListSelChange implements AdapterView.OnItemClickListener {
    private final myUI ui;

    public myEventListSelChange(myUI ui) {
        this.ui = ui;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int i = ui.indexOf(parent);
        if (i >= 0) {
            myList p = (myList) ui.viewPro[i];
            p.sel = position;
            myEventRun.run(p.clickEvent, p.id);
        }
    }
}
