/*
 * Static wrappers over android.util.Log, one per level, so the WebRTC player's logging goes
 * through one place. The private constructor keeps the class from being instantiated.
 */
package com.zalrezo.ddy.media.media.rtc.util;

import android.util.Log;

/** The WebRTC player's log, over android.util.Log. */
public final class Logger2 {
    private Logger2() {
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void error(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }

    /**
     * Uses the throwable's toString as the message and logs its stack trace too; a null throwable
     * is logged as "null".
     */
    public static void logException(String tag, Throwable t) {
        Log.e(tag, String.valueOf(t), t);
    }
}
