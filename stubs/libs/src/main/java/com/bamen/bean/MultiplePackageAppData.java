// Stand-in for the sandbox UI kit's MultiplePackageAppData (outside code, not served by a
// registry): a second copy of a sandboxed app, under another sandbox user.
package com.bamen.bean;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.torvenix.shahe.d.remote.InstalledAppInfo;

public class MultiplePackageAppData implements AppData {

    public final InstalledAppInfo appInfo;
    public final int userId;
    public Drawable icon;
    public String name;

    public MultiplePackageAppData(InstalledAppInfo appInfo, int userId) {
        this.appInfo = appInfo;
        this.userId = userId;
    }

    @Override
    public Drawable getIcon() {
        return icon;
    }

    @Override
    public String getName(Context context) {
        return name;
    }

    @Override
    public int getScriptNum() {
        return 0;
    }
}
