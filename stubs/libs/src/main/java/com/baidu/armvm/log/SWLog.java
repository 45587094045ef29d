// Stand-in (not the project's code): the cloud-phone vendor's log helper, com.baidu.armvm.log, which
// no registry serves. It writes what it is given to android.util.Log under the tag "SWLog".
package com.baidu.armvm.log;

import android.util.Log;

public final class SWLog {
    private static final String TAG = "SWLog";

    private SWLog() {
    }

    private static void write(int priority, Object... args) {
        StringBuilder sb = new StringBuilder();
        Throwable error = null;
        for (Object arg : args) {
            if (arg instanceof Throwable) {
                error = (Throwable) arg;
                continue;
            }
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(arg);
        }
        if (error != null) {
            sb.append('\n').append(Log.getStackTraceString(error));
        }
        Log.println(priority, TAG, sb.toString());
    }

    public static void a(Object... args) { write(Log.ERROR, args); }
    public static void b(Object... args) { write(Log.INFO, args); }
    public static void c(Object... args) { write(Log.INFO, args); }
    public static void d(Object... args) { write(Log.DEBUG, args); }
    public static void e(Object... args) { write(Log.ERROR, args); }
    public static void i(Object... args) { write(Log.INFO, args); }
    public static void debug(Object... args) { write(Log.DEBUG, args); }
    public static void debugWithFlag(Object... args) { write(Log.DEBUG, args); }
    public static void info(Object... args) { write(Log.INFO, args); }
    public static void warn(Object... args) { write(Log.WARN, args); }
    public static void warning(Object... args) { write(Log.WARN, args); }
    public static void error(Object... args) { write(Log.ERROR, args); }
    public static void exception(Object... args) { write(Log.ERROR, args); }
    public static void log(Object... args) { write(Log.DEBUG, args); }
    public static void logException(Object... args) { write(Log.ERROR, args); }
    public static void logTagged(Object... args) { write(Log.DEBUG, args); }
    public static void logType(Object... args) { write(Log.DEBUG, args); }
    public static void verbose(Object... args) { write(Log.VERBOSE, args); }
}
