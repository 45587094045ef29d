/*
 * Maps each package installed in the sandbox (VirtualCore) to the app id of the matching entry in
 * the download cache, AppCache. getModApps walks the sandbox's package names and asks getAppId for
 * each one. getAppId scans every cached AppInfo, so each lookup costs time in proportion to the
 * cache size.
 */
package com.lanberix.assistant.sandbox.utils;

import android.content.Context;

import com.drasalia.downframework.data.entity.AppInfo;
import com.torvenix.downframework.data.AppCache;
import com.torvenix.shahe.d.core.VirtualCore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The MOD apps: the apps the sandbox holds, each with the box's app id of the download it came
 * from (the download cache).
 */
public final class MODInstalledAppUtils {

    /** The id answered for a package that no download of the box matches. */
    public static final String NO_APP_ID = "-1000";

    private MODInstalledAppUtils() {
    }

    /** The box's app id of the package's download, or NO_APP_ID. */
    public static String getAppId(String packageName) {
        // A null package gets NO_APP_ID, and so does a package whose only matches have an id of
        // zero or below. When several cached entries share the package, the first one with a
        // positive id wins.
        if (packageName != null) {
            for (AppInfo info : AppCache.getCache().values()) {
                if (packageName.equals(info.getApppackagename()) && info.getAppid() > 0) {
                    return String.valueOf(info.getAppid());
                }
            }
        }
        return NO_APP_ID;
    }

    /** The sandbox's apps, package name to app id. */
    public static Map<String, String> getModApps(Context context) {
        Map<String, String> apps = new HashMap<>();
        // The names are copied into a new list before the loop, so the map is built from a
        // snapshot of the sandbox's list.
        for (String packageName : new ArrayList<>(VirtualCore.get().getInstalledPackageNames())) {
            apps.put(packageName, getAppId(packageName));
        }
        return apps;
    }
}
