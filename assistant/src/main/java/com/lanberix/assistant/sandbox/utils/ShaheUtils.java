/*
 * Helpers used around the sandbox. They list the user's installed apps into AppInfo records and
 * hand them to a listener or a jdeferred DoneCallback, check the overlay permission before a
 * floating window is shown, pick the fee badge drawable for a fee state, and start a game with a
 * script queued through loadingScript. getAppList runs on the calling thread and calls the
 * listener once before it returns, so a caller on the main thread pays for loading every label and
 * icon. The fee helpers chain: getFeeStatusImage delegates to getScriptStatusImage, which handles
 * state 4 itself and passes every other state to getFeeStatusImageMarket.
 */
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

    /**
     * Receives the whole list in a single call, never item by item.
     */
    public interface onAppListener {
        void onApp(List<AppInfo> appList);
    }

    /**
     * Hands the listener the apps the user installed (system apps left out).
     */
    public static void getAppList(onAppListener listener) {
        // The package manager comes from the application instance, so no Context argument is
        // needed.
        PackageManager pm = ArouterApplcation.getInstance().getPackageManager();
        List<AppInfo> apps = new ArrayList<>();
        for (PackageInfo info : pm.getInstalledPackages(0)) {
            ApplicationInfo ai = info.applicationInfo;
            // Skips apps without an ApplicationInfo, apps with FLAG_SYSTEM set (this includes
            // updated system apps), and this app itself.
            if (ai == null || (ai.flags & ApplicationInfo.FLAG_SYSTEM) != 0
                    || info.packageName.equals(ArouterApplcation.getInstance().getPackageName())) {
                continue;
            }
            AppInfo app = new AppInfo();
            app.packageName = info.packageName;
            app.path = ai.sourceDir;
            // loadLabel and loadIcon read each package's resources, which makes them the slow part
            // of the loop.
            app.name = ai.loadLabel(pm);
            app.icon = ai.loadIcon(pm);
            apps.add(app);
        }
        // The listener is called once on this thread, even when the list is empty.
        listener.onApp(apps);
    }

    /** The request code of the overlay permission screen runBeforeOk opens. */
    public static final int REQUEST_OVERLAY = 10;

    /**
     * Whether a script can be run over a game now: the floating window needs the overlay
     * permission. Without it the permission screen is opened and false is answered.
     */
    public static boolean runBeforeOk(Activity activity) {
        // With the permission already granted, nothing is opened and true comes back at once.
        if (Settings.canDrawOverlays(activity)) {
            return true;
        }
        // When the user returns, the caller's onActivityResult sees REQUEST_OVERLAY and must check
        // again, because the user may still have refused.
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
        // Examples: 4 gives the CIP mark, 2 is passed on to getFeeStatusImageMarket and gives
        // SVIP, and 7 gives free.
        return feeState == 4 ? R.drawable.ic_fee_cip : getFeeStatusImageMarket(feeState);
    }

    /** Hands the callback the apps the user installed, as getAppList(onAppListener) finds them. */
    public static void getAppList(org.jdeferred.DoneCallback<java.util.ArrayList<AppInfo>> callback) {
        // The list is copied into a new ArrayList because the callback expects that type. The
        // callback runs synchronously, the same way the listener does.
        getAppList((onAppListener) apps -> callback.onDone(new ArrayList<>(apps)));
    }

    /** An installed app's name and package. */
    public static class AppDetailsBean {
        public final String appName;
        public final String packageName;

        AppDetailsBean(String appName, String packageName) {
            this.appName = appName;
            this.packageName = packageName;
        }

        public String getAppName() {
            return appName;
        }

        public String getPackageName() {
            return packageName;
        }
    }

    public static AppDetailsBean getAppDetailsBean(AppInfo info) {
        // String.valueOf turns the name into a String, so a null name becomes the text "null".
        return new AppDetailsBean(String.valueOf(info.getName()), info.packageName);
    }

    /**
     * Runs a script over a game with root: hands the game and script to the script engine, which
     * loads it when the game comes up, and starts the game. The callback gets 1 once the game was
     * started; an app that cannot be started is told with a toast.
     */
    public static void runGameHandle(Activity activity, String ryAppName, String scriptGameName, String packageName,
                                     com.drasalia.basecommonlib.interfaces.BaseCallBack1<Integer> callback) {
        // A null package, or one with no launch intent, shows a toast and returns without calling
        // the callback.
        Intent launch = packageName == null ? null : activity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (launch == null) {
            android.widget.Toast.makeText(activity, "无法启动该游戏", android.widget.Toast.LENGTH_SHORT).show();
            return;
        }
        // The script is queued with the game before the launch, so the script engine already has
        // it when the game comes up.
        com.zaldetec.kaifaban.guagua.activity.home.loadingScript.gameLoading(true, ryAppName, scriptGameName, packageName);
        activity.startActivity(launch);
        // The callback gets 1 as soon as startActivity returns, not when the game is actually
        // running.
        callback.ok(1);
    }

    /** The mark of a one-start item's fee state (1 VIP, 2 SVIP, 4 CIP). */
    public static int getFeeStatusImage(int feeState) {
        // Uses the same mapping as getScriptStatusImage, so 4 gives CIP here too.
        return getScriptStatusImage(feeState);
    }
}
