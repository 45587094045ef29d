// Stand-in for the XLog logging library (com.elvishew.xlog), which no registry serves.
package com.elvishew.xlog.printer;

import android.util.Log;

/** Prints to logcat; long messages are split into chunks logcat accepts. */
public class AndroidPrinter implements Printer {

    private static final int MAX_CHUNK = 4000;
    private final boolean autoSeparate;

    public AndroidPrinter(boolean autoSeparate) {
        this.autoSeparate = autoSeparate;
    }

    @Override
    public void println(int logLevel, String tag, String msg) {
        if (msg == null) msg = "null";
        if (!autoSeparate || msg.length() <= MAX_CHUNK) {
            Log.println(logLevel, tag, msg);
            return;
        }
        for (int start = 0; start < msg.length(); start += MAX_CHUNK) {
            Log.println(logLevel, tag, msg.substring(start, Math.min(msg.length(), start + MAX_CHUNK)));
        }
    }
}
