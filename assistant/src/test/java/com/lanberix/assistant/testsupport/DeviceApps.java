package com.lanberix.assistant.testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.drasalia.basecommonlib.entity.AppInfoLite;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/** Apps the user installed on the (Robolectric) device, each with an apk file of its own. */
public final class DeviceApps {

    private DeviceApps() {
    }

    /** Installs the app and answers it as the sandbox home hands it on. */
    public static AppInfoLite install(Application app, String packageName, String name) throws IOException {
        File apk = Files.createTempFile(packageName, ".apk").toFile();
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = name;
        info.applicationInfo.sourceDir = info.applicationInfo.publicSourceDir = apk.getPath();
        shadowOf(app.getPackageManager()).installPackage(info);
        return new AppInfoLite(packageName, apk.getPath(), name, false);
    }

    /** Gives an installed app a launcher activity (its package + ".Main"), so that the device can open it. */
    public static ComponentName launchable(Application app, String packageName) {
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
        return main;
    }
}
