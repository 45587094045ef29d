package com.lanberix.assistant.sandbox.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import android.net.Uri;
import android.provider.Settings;

import com.example.arouter.ArouterApplcation;
import com.lanberix.assistant.R;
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

    /** The request code of the overlay permission screen runBeforeOk opens. */
    public static final int REQUEST_OVERLAY = 10;

    /**
     * Whether a script can be run over a game now: the floating window needs the overlay
     * permission. Without it the permission screen is opened and false is answered.
     */
    public static boolean runBeforeOk(Activity activity) {
        if (Settings.canDrawOverlays(activity)) {
            return true;
        }
        activity.startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName())), REQUEST_OVERLAY);
        return false;
    }

    /** The mark of a game's fee state in the script market: 1 VIP, 2 SVIP, others free. */
    public static int getFeeStatusImageMarket(int feeState) {
        switch (feeState) {
            case 1:
                return R.drawable.ic_fee_vip;
            case 2:
                return R.drawable.ic_fee_svip;
            default:
                return R.drawable.ic_fee_free;
        }
    }

    /** The mark of a script's fee state: 1 VIP, 2 SVIP, 4 CIP, others free. */
    public static int getScriptStatusImage(int feeState) {
        return feeState == 4 ? R.drawable.ic_fee_cip : getFeeStatusImageMarket(feeState);
    }
}
