/*
 * Writes every message at info level under the caller's tag.
 */
package com.yd.elvetia.media.utils;

import android.util.Log;

/** The media code's log. */
public final class LogUtils {
    private LogUtils() {
    }

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }
}
