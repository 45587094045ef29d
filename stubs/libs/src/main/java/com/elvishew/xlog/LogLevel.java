// Stand-in for the XLog logging library (com.elvishew.xlog), which no registry serves.
package com.elvishew.xlog;

import android.util.Log;

public class LogLevel {
    public static final int VERBOSE = Log.VERBOSE;
    public static final int DEBUG = Log.DEBUG;
    public static final int INFO = Log.INFO;
    public static final int WARN = Log.WARN;
    public static final int ERROR = Log.ERROR;
    public static final int ALL = Integer.MIN_VALUE;
    public static final int NONE = Integer.MAX_VALUE;

    /** One letter: V, D, I, W, E; "V-n" or "E+n" outside that range. */
    public static String getShortLevelName(int logLevel) {
        switch (logLevel) {
            case VERBOSE: return "V";
            case DEBUG: return "D";
            case INFO: return "I";
            case WARN: return "W";
            case ERROR: return "E";
            default:
                return logLevel < VERBOSE ? "V-" + (VERBOSE - logLevel) : "E+" + (logLevel - ERROR);
        }
    }
}
