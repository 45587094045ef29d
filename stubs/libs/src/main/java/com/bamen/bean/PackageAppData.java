// Stand-in for the sandbox UI kit's PackageAppData (outside code, not served by a registry): an app
// the sandbox holds, as its home shows it.
package com.bamen.bean;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class PackageAppData implements AppData {

    public String packageName;
    public String name;
    public Drawable icon;
    public String strIcon;
    public int scriptNum;
    public boolean fastOpen;
    public boolean isLoading;
    public boolean isFirstOpen;
    public boolean is64apk;

    public PackageAppData(String packageName) {
        this.packageName = packageName;
    }

    public void setStrIcon(String strIcon) {
        this.strIcon = strIcon;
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
        return scriptNum;
    }
}
