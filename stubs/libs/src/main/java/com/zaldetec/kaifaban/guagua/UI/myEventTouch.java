// Stand-in for the script engine's UI toolkit (a host program that runs a script inside a game,
// not rebuilt here): only the members the project's code calls.
package com.zaldetec.kaifaban.guagua.UI;

import android.view.MotionEvent;
import android.view.View;

/** Runs the down, up or move event of the touched control. */
public class myEventTouch implements View.OnTouchListener {
    private final myUI ui;

    public myEventTouch(myUI ui) {
        this.ui = ui;
    }

    @Override
    public boolean onTouch(View v, MotionEvent e) {
        int i = ui.indexOf(v);
        if (i < 0) {
            return false;
        }
        myView p = (myView) ui.viewPro[i];
        String event = e.getAction() == MotionEvent.ACTION_DOWN ? p.downEvent
                : e.getAction() == MotionEvent.ACTION_UP ? p.upEvent : p.moveEvent;
        if (event.length() > 0) {
            myEventRun.run(event, p.id);
        }
        return false;
    }
}
