// Stand-in for the sandbox UI kit's PackageAppDataStorage (outside code, not served by a
// registry): the home entries of the apps the sandbox holds, with the name and icon of their apk.
package com.bamen.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.bamen.bean.PackageAppData;
import com.torvenix.shahe.d.core.VirtualCore;
import com.torvenix.shahe.d.remote.InstalledAppInfo;

import java.util.HashMap;
import java.util.Map;

public final class PackageAppDataStorage {

    private static final PackageAppDataStorage INSTANCE = new PackageAppDataStorage();

    private final Map<String, PackageAppData> entries = new HashMap<>();

    private PackageAppDataStorage() {
    }

    public static PackageAppDataStorage get() {
        return INSTANCE;
    }

    /** The entry of an app the sandbox holds (made once), or null when it holds no such app. */
    public synchronized PackageAppData acquire(String packageName, Context context) {
        InstalledAppInfo info = VirtualCore.get().getInstalledAppInfo(packageName, 0);
        if (info == null) {
            entries.remove(packageName);
            return null;
        }
        PackageAppData data = entries.get(packageName);
        if (data == null) {
            data = new PackageAppData(packageName);
            PackageManager pm = context.getPackageManager();
            ApplicationInfo ai = null;
            PackageInfo archive = pm.getPackageArchiveInfo(info.apkPath, 0);
            if (archive != null) {
                ai = archive.applicationInfo;
            } else {
                try {
                    ai = pm.getApplicationInfo(packageName, 0);
                } catch (PackageManager.NameNotFoundException ignored) {
                }
            }
            data.name = ai == null ? packageName : String.valueOf(ai.loadLabel(pm));
            data.icon = ai == null ? null : ai.loadIcon(pm);
            entries.put(packageName, data);
        }
        return data;
    }
}
