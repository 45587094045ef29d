package com.nortetec.base.util;

import android.app.Application;
import android.content.Context;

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

    private CommonUtils() {
    }

    /** Keeps an encode type (2 H.264, 10 H.265) in the SDK's preferences under the key. */
    public static void saveEncodeType(String key, int encodeType) {
        if (sApplication != null) {
            sApplication.getSharedPreferences(SDK_PARAMS, Context.MODE_PRIVATE).edit().putInt(key, encodeType).commit();
        }
    }

    public static void setLogPath(String path) {
        logPath = path;
    }

    public static String getLogPath() {
        return logPath;
    }

    public static boolean removeFile(String path) {
        return path != null && new File(path).delete();
    }
}
