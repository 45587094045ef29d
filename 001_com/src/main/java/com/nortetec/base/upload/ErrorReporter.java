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

    private ErrorReporter() {
    }

    public static String getLogUploadUrl() {
        return logUploadUrl;
    }

    public static void setLogUploadUrl(String url) {
        logUploadUrl = url;
    }

    /** The log folder: the path set with CommonUtils.setLogPath, else "swlog" in the app's files. */
    public static String getLogDir() {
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
        Log.i("ErrorReporter", event);
        String dir = getLogDir();
        if (dir == null) {
            return;
        }
        File folder = new File(dir);
        if (!folder.isDirectory() && !folder.mkdirs()) {
            return;
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        try (FileWriter w = new FileWriter(new File(folder, "sdk.log"), true)) {
            w.write(time + " " + event + "\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
