// Stand-in for the script engine's UI toolkit (a host program that runs a script inside a game,
// not rebuilt here): only the members the project's code calls.
package com.zaldetec.kaifaban.guagua.UI;

import android.content.Context;
import android.os.Message;
import android.widget.TextView;

/**
 * A property change the script sends to its window: arg1 is the control's id, obj its new text.
 */
public class myProperties {
    private final Message msg;
    private final myUI ui;

    public myProperties(Message msg, myUI ui, Context context) {
        this.msg = msg;
        this.ui = ui;
    }

    public void setPro() {
        if (ui == null) {
            return;
        }
        for (int i = 0; i < ui.views.length; i++) {
            if (((myView) ui.viewPro[i]).id == msg.arg1 && ui.views[i] instanceof TextView) {
                ((TextView) ui.views[i]).setText(String.valueOf(msg.obj));
            }
        }
    }
}
