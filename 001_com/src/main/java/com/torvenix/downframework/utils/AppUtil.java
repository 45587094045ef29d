package com.torvenix.downframework.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/** Installed apps of the device. */
public class AppUtil {

    /** The installed package of that name, or null when it is not installed. */
    public static PackageInfo queryAppInfoByName(Context context, String packageName) {
        if (context == null || packageName == null) return null;
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
