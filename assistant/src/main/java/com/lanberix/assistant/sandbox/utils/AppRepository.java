/*
 * Turns the sandbox's installed packages into launcher entries, installs and removes packages
 * through VirtualCore, and lists candidate apps from the device's PackageManager or from apk files
 * in a folder. Candidates pass through toAppInfo, which loads the label and icon and derives the
 * pinyin section letter, then through sorted. Lookups run inside VUiKit promises; install and
 * removal answer directly.
 */
package com.lanberix.assistant.sandbox.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.bamen.bean.AppData;
import com.bamen.bean.PackageAppData;
import com.bamen.interfaces.VUiKit;
import com.bamen.utils.PackageAppDataStorage;
import com.drasalia.basecommonlib.entity.AppInfoLite;
import com.github.promeg.pinyinhelper.Pinyin;
import com.lanberix.assistant.sandbox.PinyinComparator;
import com.lanberix.assistant.sandbox.data.AppInfo;
import com.torvenix.shahe.d.core.VirtualCore;
import com.torvenix.shahe.d.remote.InstallResult;

import org.jdeferred.Promise;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** The apps of the sandbox, and the device apps and apk files that can be added to it. */
public class AppRepository implements AppDataSource {

    private final Context context;

    public AppRepository(Context context) {
        // Keeps the application context, so a repository built from an Activity does not hold that
        // Activity.
        this.context = context.getApplicationContext();
    }

    /** The entries of the apps the sandbox holds, in the order they were added. */
    public Promise<List<AppData>, Throwable, Void> getShaheApps() {
        return VUiKit.defer().when(() -> {
            List<AppData> apps = new ArrayList<>();
            for (String packageName : VirtualCore.get().getInstalledPackageNames()) {
                // Packages the store has no entry for, where acquire gives null, are left out
                // rather than added as null.
                PackageAppData data = PackageAppDataStorage.get().acquire(packageName, context);
                if (data != null) {
                    apps.add(data);
                }
            }
            return apps;
        });
    }

    public InstallResult addShaheApp(AppInfoLite info) {
        return VirtualCore.get().installPackage(info.path, info.fastOpen ? 1 : 0);
    }

    public boolean removeShaheApp(String packageName, int userId) {
        return VirtualCore.get().uninstallPackage(packageName);
    }

    /** The apps the user installed on the device, sorted by name. */
    @Override
    public Promise<List<AppInfo>, Throwable, Void> getInstalledApps(Context context) {
        return VUiKit.defer().when(() -> {
            PackageManager pm = this.context.getPackageManager();
            List<AppInfo> apps = new ArrayList<>();
            for (PackageInfo info : pm.getInstalledPackages(0)) {
                ApplicationInfo ai = info.applicationInfo;
                // FLAG_SYSTEM drops system apps, updated system apps included, and the package
                // check drops this app itself.
                if (ai != null && (ai.flags & ApplicationInfo.FLAG_SYSTEM) == 0
                        && !info.packageName.equals(this.context.getPackageName())) {
                    apps.add(toAppInfo(pm, ai, ai.sourceDir));
                }
            }
            return sorted(apps);
        });
    }

    /** The apk files under the folder (searched to three levels), sorted by name. */
    @Override
    public Promise<List<AppInfo>, Throwable, Void> getStorageApps(Context context, File rootDir) {
        return VUiKit.defer().when(() -> {
            PackageManager pm = this.context.getPackageManager();
            List<AppInfo> apps = new ArrayList<>();
            collectApks(pm, rootDir, 3, apps);
            return sorted(apps);
        });
    }

    private static void collectApks(PackageManager pm, File dir, int depth, List<AppInfo> apps) {
        File[] files = dir.listFiles();
        // listFiles gives null for a path that is not a readable folder. The depth is checked
        // before any file: the root starts at 3 and each subfolder gets one less, so a folder
        // reached at -1 is not read, and apks are found in the root and three levels of
        // subfolders.
        if (files == null || depth < 0) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                collectApks(pm, file, depth - 1, apps);
            } else if (file.getName().toLowerCase(Locale.ROOT).endsWith(".apk")) {
                PackageInfo info = pm.getPackageArchiveInfo(file.getPath(), 0);
                if (info != null && info.applicationInfo != null) {
                    // Archive info has no source path of its own; setting both lets loadLabel and
                    // loadIcon read the label and icon from this file.
                    info.applicationInfo.sourceDir = file.getPath();
                    info.applicationInfo.publicSourceDir = file.getPath();
                    apps.add(toAppInfo(pm, info.applicationInfo, file.getPath()));
                }
            }
        }
    }

    private static AppInfo toAppInfo(PackageManager pm, ApplicationInfo ai, String path) {
        AppInfo app = new AppInfo();
        app.packageName = ai.packageName;
        app.path = path;
        app.name = ai.loadLabel(pm);
        app.icon = ai.loadIcon(pm);
        // Upper-cased pinyin of the label, other characters kept: "maps" gives "MAPS" and section
        // "M", while a label starting with "9" ends in "#".
        String pinyin = Pinyin.toPinyin(String.valueOf(app.name), "").toUpperCase(Locale.ROOT);
        // Only A to Z becomes a section; an empty result or any other first character falls into
        // "#".
        app.letters = !pinyin.isEmpty() && pinyin.charAt(0) >= 'A' && pinyin.charAt(0) <= 'Z'
                ? pinyin.substring(0, 1) : "#";
        return app;
    }

    private static List<AppInfo> sorted(List<AppInfo> apps) {
        // Two stable sorts: first by raw name, then by letter, so apps sharing a letter stay in
        // name order. "Bank", "Zoo", "apple" after the first pass become apple (A), Bank (B), Zoo
        // (Z) after the second; names compare by UTF-16 units, so Chinese names follow Latin ones
        // in the same section.
        Collections.sort(apps, (a, b) -> String.valueOf(a.name).compareTo(String.valueOf(b.name)));
        Collections.sort(apps, new PinyinComparator());
        return apps;
    }
}
