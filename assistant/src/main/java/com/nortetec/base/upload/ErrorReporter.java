/*
 * Static, process-wide settings (report and upload addresses, log source and an enabled flag)
 * whose setters and getters simply store and return values. Every report and count method ends in
 * logInfo, which writes the event to logcat and appends a timestamped line to sdk.log in the
 * folder getLogDir returns.
 */
package com.nortetec.base.upload;

import android.util.Log;

import com.nortetec.base.util.CommonUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The SDK's event log: lines in its log folder, uploaded when a log upload address is set. */
public final class ErrorReporter {
    private static String logUploadUrl;
    private static String reportUrl;
    private static String logSource;
    private static boolean reportEnabled;

    private ErrorReporter() {
    }

    public static void setReportUrl(String url) {
        reportUrl = url;
    }

    public static String getReportUrl() {
        return reportUrl;
    }

    public static void setLogSource(String source) {
        logSource = source;
    }

    public static String getLogSource() {
        return logSource;
    }

    public static void setReportEnabled(boolean enabled) {
        reportEnabled = enabled;
    }

    public static boolean isReportEnabled() {
        return reportEnabled;
    }

    /** The log folder used when preLoad names none: "swlog" in the app's files. */
    public static String getDefaultLogFilePath() {
        // Null until CommonUtils.sApplication is set, so callers must handle a missing folder.
        if (CommonUtils.sApplication == null) {
            return null;
        }
        // The trailing slash matches the form of the default that getLogDir returns.
        return new File(CommonUtils.sApplication.getFilesDir(), "swlog").getAbsolutePath() + "/";
    }

    /** Logs an error event with its code, naming the reporter's class. */
    public static void report(int code, String msg, Object reporter) {
        // E.g. report(5, "x", this) called from a class Foo with the source "app" logs "error 5 x
        // from Foo source app"; a null reporter or a null source drops its part.
        logInfo("error " + code + " " + msg + (reporter == null ? "" : " from " + reporter.getClass().getSimpleName())
                + (logSource == null ? "" : " source " + logSource));
    }

    public static String getLogUploadUrl() {
        return logUploadUrl;
    }

    public static void setLogUploadUrl(String url) {
        logUploadUrl = url;
    }

    /** The log folder: the path set with CommonUtils.setLogPath, else "swlog" in the app's files. */
    public static String getLogDir() {
        // A non-empty path from CommonUtils is returned exactly as set, with no trailing slash
        // added, unlike the default.
        String path = CommonUtils.getLogPath();
        if (path != null && !path.isEmpty()) {
            return path;
        }
        if (CommonUtils.sApplication == null) {
            return null;
        }
        return new File(CommonUtils.sApplication.getFilesDir(), "swlog").getAbsolutePath() + "/";
    }

    /** Writes one timed line for the event to the log folder's "sdk.log". */
    public static void logInfo(String event) {
        // Always goes to logcat first, even when no folder is available for the file line.
        Log.i("ErrorReporter", event);
        String dir = getLogDir();
        if (dir == null) {
            return;
        }
        File folder = new File(dir);
        // A folder that neither exists nor can be created drops the file line without any error.
        if (!folder.isDirectory() && !folder.mkdirs()) {
            return;
        }
        // A fresh formatter on every call means no SimpleDateFormat instance is ever shared
        // between threads; Locale.US keeps the digits ASCII.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        // Append mode keeps the earlier lines; the file is opened and closed on every event.
        try (FileWriter w = new FileWriter(new File(folder, "sdk.log"), true)) {
            w.write(time + " " + event + "\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * These overloads, reportError and reportErrorMessage all end in the three-argument report
     * with no reporter; reportPlayError adds the prefix "play error " to the message.
     */
    public static void report(int code) {
        report(code, "", null);
    }

    public static void report(int code, String msg) {
        report(code, msg, null);
    }

    public static void reportError(int code) {
        report(code, "", null);
    }

    public static void reportErrorMessage(int code, String msg) {
        report(code, msg, null);
    }

    public static void reportPlayError(int code, String msg) {
        report(code, "play error " + msg, null);
    }

    /** Logs the session's stats (ScreenshotUtil) under the record's name. */
    public static void uploadInfo(String type) {
        // E.g. uploadInfo("stats") writes "stats" followed by the JSON text of ScreenshotUtil's
        // stats into the log.
        logInfo(type + " " + ScreenshotUtil.getStats());
    }

    /** Logs that the event of the code happened count times. */
    public static void reportCount(int code, int count) {
        // E.g. reportCount(3, 10) writes the line "count 3 10".
        logInfo("count " + code + " " + count);
    }
}
