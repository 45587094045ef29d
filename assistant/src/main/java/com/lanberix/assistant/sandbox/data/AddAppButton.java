/*
 * A launcher entry that stands for the add action rather than an installed app, so it has no icon
 * and counts no scripts.
 */
package com.lanberix.assistant.sandbox.data;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bamen.bean.AppData;

/** The last cell of the sandbox home, which opens the list of device apps to add. */
public class AddAppButton implements AppData {

    @Override
    public Drawable getIcon() {
        return null;
    }

    @Override
    public String getName(Context context) {
        return "";
    }

    @Override
    public int getScriptNum() {
        return 0;
    }
}
