// Stand-in for the app-sandbox engine's InstalledAppInfo (a host program, not rebuilt here):
// an app the sandbox holds.
package com.torvenix.shahe.d.remote;

public final class InstalledAppInfo {

    public final String packageName;

    public final String apkPath;

    public final int flags;

    public InstalledAppInfo(String packageName, String apkPath, int flags) {
        this.packageName = packageName;
        this.apkPath = apkPath;
        this.flags = flags;
    }
}
