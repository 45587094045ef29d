/*
 * Looks up an installed app's package record through the system package manager, turning the
 * not-installed exception into a null result so callers test for null instead of catching.
 */
package com.yd.elvetia.gameboxlib.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/** Package lookups. */
public final class PackageUtils {
    private PackageUtils() {
    }

    /** The installed package's info, or null when it is not installed. */
    public static PackageInfo getPkgInfo(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
