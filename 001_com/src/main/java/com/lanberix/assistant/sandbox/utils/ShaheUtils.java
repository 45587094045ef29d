package com.lanberix.assistant.sandbox.utils;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.example.arouter.ArouterApplcation;
import com.lanberix.assistant.sandbox.data.AppInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers of the sandbox ("shahe"): the apps installed on the device.
 */
public class ShaheUtils {

    public interface onAppListener {
        void onApp(List<AppInfo> appList);
    }

    /**
     * Hands the listener the apps the user installed (system apps left out).
     */
    public static void getAppList(onAppListener listener) {
        PackageManager pm = ArouterApplcation.getInstance().getPackageManager();
        List<AppInfo> apps = new ArrayList<>();
        for (PackageInfo info : pm.getInstalledPackages(0)) {
            ApplicationInfo ai = info.applicationInfo;
            if (ai == null || (ai.flags & ApplicationInfo.FLAG_SYSTEM) != 0
                    || info.packageName.equals(ArouterApplcation.getInstance().getPackageName())) {
                continue;
            }
            AppInfo app = new AppInfo();
            app.packageName = info.packageName;
            app.path = ai.sourceDir;
            app.name = ai.loadLabel(pm);
            app.icon = ai.loadIcon(pm);
            apps.add(app);
        }
        listener.onApp(apps);
    }
}
