// Stand-in (not the project's code): the cloud-phone vendor's tagged log helper, com.baidu.armvm.log,
// which no registry serves. It writes to android.util.Log, debug lines only while debug is on.
package com.baidu.armvm.log;

import android.util.Log;

public final class LogUtil {
    private static volatile boolean debug;

    private LogUtil() {
    }

    public static void setDebug(boolean on) {
        debug = on;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void log(String tag, String msg) {
        if (debug) {
            Log.d(tag, String.valueOf(msg));
        }
    }
}
