package com.zalrezo.ddy.base.utils;

import android.util.Log;

/** The SDK's log. */
public final class CLog {
    private CLog() {
    }

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void v(String tag, String message) {
        Log.v(tag, message);
    }
}
