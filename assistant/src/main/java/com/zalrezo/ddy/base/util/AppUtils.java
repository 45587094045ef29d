package com.zalrezo.ddy.base.util;

import android.app.Application;
import android.content.pm.PackageManager;

/** The running app's own details. */
public final class AppUtils {
    private AppUtils() {
    }

    /** The app's version code, or -1 when it cannot be read. */
    @SuppressWarnings("deprecation")
    public static int getAppVersionCode() {
        Application app = Utils.getApp();
        try {
            return app == null ? -1 : app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }
}
