/*
 * Holds SDK state in static fields that any class reads or writes directly, with no locking, so
 * the last writer wins. sApplication must be set before saveEncodeType or a saving setUUID runs,
 * otherwise the preference writes are skipped silently. Both writers use the one private
 * preferences file named by SDK_PARAMS. The remaining helpers are small adapters for window
 * brightness, clipboard text and a cloud phone event.
 */
package com.nortetec.base.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

import java.io.File;

/** Process-wide SDK state: the application, decoder bounds, saved encode types and the log path. */
public final class CommonUtils {
    public static final String SDK_PARAMS = "com.nortetec.play.SharedSdkParams";

    public static Application sApplication;
    public static int h264MaxWidth;
    public static int h264MaxHeight;
    public static int h265MaxWidth;
    public static int h265MaxHeight;
    private static String logPath;
    private static boolean forcePortrait;
    /** Whether the local keyboard may be switched to the remote one (CoreSdk.enableKeyBoardSwitch). */
    public static boolean enableKeyBoardSwitch;
    private static boolean allowDefaultVideoLevels = true;
    private static String uuid;

    private CommonUtils() {
    }

    /** Keeps an encode type (2 H.264, 10 H.265) in the SDK's preferences under the key. */
    public static void saveEncodeType(String key, int encodeType) {
        if (sApplication != null) {
            // commit writes synchronously on the calling thread and its boolean result is dropped;
            // setUUID uses apply, which returns at once and writes in the background.
            sApplication.getSharedPreferences(SDK_PARAMS, Context.MODE_PRIVATE).edit().putInt(key, encodeType).commit();
        }
    }

    public static void setAllowDefaultVideoLevels(boolean allow) {
        allowDefaultVideoLevels = allow;
    }

    public static boolean isAllowDefaultVideoLevels() {
        return allowDefaultVideoLevels;
    }

    /** The session's user id; kept in the SDK's preferences when save is set. */
    public static void setUUID(String id, boolean save) {
        uuid = id;
        // The in-memory id is set first, so getUUID returns it even when nothing is stored because
        // save is false or no application is set yet.
        if (save && sApplication != null) {
            sApplication.getSharedPreferences(SDK_PARAMS, Context.MODE_PRIVATE).edit().putString("uuid", id).apply();
        }
    }

    public static String getUUID() {
        return uuid;
    }

    public static void setLogPath(String path) {
        logPath = path;
    }

    public static String getLogPath() {
        return logPath;
    }

    public static boolean removeFile(String path) {
        // False for a null path as well as for a failed delete; File.delete removes a directory
        // only when it is empty.
        return path != null && new File(path).delete();
    }

    public static boolean getForcePortrait() {
        return forcePortrait;
    }

    public static void setForcePortrait(boolean portrait) {
        forcePortrait = portrait;
    }

    /** Sets the window's brightness (0 to 1; the cloud's 0 to 255 scale is brought down). */
    public static void setAppScreenBrightness(Window window, float brightness) {
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Values above 1 are taken as the 0 to 255 scale: 128 becomes about 0.50 and 300 is
            // capped at 1. Values at or below 1 pass unchanged, so 1 means full brightness, not
            // 1/255.
            lp.screenBrightness = brightness > 1f ? Math.min(brightness / 255f, 1f) : brightness;
            window.setAttributes(lp);
        }
    }

    /** As above, on the activity's window when the context is one; other contexts have no window. */
    public static void setAppScreenBrightness(Context context, float brightness) {
        if (context instanceof Activity) {
            setAppScreenBrightness(((Activity) context).getWindow(), brightness);
        }
    }

    /** The device's clipboard text as it came (null as ""). */
    public static String parseClipper(String content) {
        return content == null ? "" : content;
    }

    /** A phone event of the cloud device (a call's info) goes to the listener's onTelphoneCall. */
    public static void handleCloudPhoneEvent(com.nortetec.base.SWDataSourceListener listener, String content) {
        if (listener != null && content != null) {
            listener.onTelphoneCall(content);
        }
    }
}
