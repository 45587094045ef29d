// Stand-in for the sandbox UI kit's AppData (outside code, not served by a registry): an entry of
// the sandbox home.
package com.bamen.bean;

import android.content.Context;
import android.graphics.drawable.Drawable;

public interface AppData {

    Drawable getIcon();

    String getName(Context context);

    int getScriptNum();
}
