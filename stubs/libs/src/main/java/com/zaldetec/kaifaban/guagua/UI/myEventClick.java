// Stand-in for the script engine's UI toolkit (a host program that runs a script inside a game,
// not rebuilt here): only the members the project's code calls.
package com.zaldetec.kaifaban.guagua.UI;

import android.view.View;

/** Runs the click event of the tapped control; a tapped tab page becomes the selected one. */
public class myEventClick implements View.OnClickListener {
    private final myUI ui;

    public myEventClick(myUI ui) {
        this.ui = ui;
    }

    @Override
    public void onClick(View v) {
        int i = ui.indexOf(v);
        if (i >= 0) {
            myView p = (myView) ui.viewPro[i];
            myEventRun.run(p.clickEvent, p.id);
            return;
        }
        for (int k = 0; k < ui.mViewExNum; k++) {
            if (ui.viewExs[k] == v) {
                myView p = ui.proOf(ui.viewExPIDs[k]);
                if (p instanceof myTab) {
                    ((myTab) p).sel = ui.exIndex(k);
                }
                myEventRun.run(p.clickEvent, p.id);
            }
        }
    }
}
