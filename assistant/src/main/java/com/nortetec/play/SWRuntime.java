/*
 * Process-wide singleton that starts the native runtime once on a background thread, choosing the
 * log level and log directory. It then issues ids from native code. init guards against starting
 * the thread twice, initInternal guards against running twice, and genId shares initLock, so ids
 * wait for setup to finish.
 */
package com.nortetec.play;

import android.app.Application;
import android.text.TextUtils;

import com.baidu.armvm.log.SWLog;
import com.nortetec.base.codec.H265Checker;
import com.nortetec.base.upload.ErrorReporter;
import com.nortetec.base.util.CommonUtils;
import elvetia.gamebox.FileUtils2;

import java.io.File;

public class SWRuntime {
    private static SWRuntime instance = new SWRuntime();
    public static String cachePath;
    /**
     * A zero-length array used only as the monitor for initialization and id generation.
     */
    private byte[] initLock = new byte[0];
    /**
     * 0 until initInternal completes, then 1.
     */
    private int initState = 0;
    private volatile boolean initThreadStarted = false;

    private SWRuntime() {
    }

    public static SWRuntime getInstance() {
        return instance;
    }

    public String getVersion() {
        return nativeVersion();
    }

    public synchronized void init(final Application app, final String reserved, final int logLevel, final boolean serverLog, final String logPath) {
        SWLog.d("init inited: " + initState + ", mIisStartInitThread: " + initThreadStarted);
        // The H.265 check runs on every call, even when setup was already started.
        H265Checker.checkH265Support();
        if (initState == 1 || initThreadStarted) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                CommonUtils.setLogPath(logPath);
                initInternal(app, logLevel, serverLog, logPath);
            }
        }).start();
        try {
            // The method is synchronized, so a second caller waits through this pause and then
            // sees initThreadStarted set.
            Thread.sleep(10);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        initThreadStarted = true;
    }

    private void initInternal(Application app, int logLevel, boolean serverLog, String logPath) {
        synchronized (initLock) {
            if (initState == 1) {//容错，防止第2次调用连进来了
                return;
            }

            //if log upload address is valid, always write log
            if (!TextUtils.isEmpty(ErrorReporter.getLogUploadUrl())) {
                serverLog = true;
                logLevel = 1;
                if (!TextUtils.isEmpty(logPath)) {
                    logPath = ErrorReporter.getLogDir();
                }
            }

            if (serverLog) {
                try {
                    if (logPath == null) {
                        logPath = ErrorReporter.getLogDir();
                    }
                    // A trailing slash is dropped, so "logs/" becomes "logs" before the old file
                    // path is joined with "/".
                    if (logPath.endsWith("/")) {
                        logPath = logPath.substring(0, logPath.length() - 1);
                    }
                    File f = new File(logPath);
                    if (!f.exists()) {
                        f.mkdirs();
                    }
                    //remove an old log file
                    String name = FileUtils2.findOldLogFile(logPath);
                    if (!TextUtils.isEmpty(name)) {
                        FileUtils2.deleteFile(logPath + "/" + name);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Without server logging, cachePath and the native log path are both null.
                logPath = null;
            }
            cachePath = logPath;
            nativeInit(logLevel, logPath);
            SWLog.c("SWRuntime-j", String.format("SWPlay SDK version:%s-%s, so:%s",
                    "2.13.0", "release", nativeVersion()));
            initState = 1;
        }
    }

    public int genId() {
        // Blocks while initInternal holds initLock, so no id is issued until native setup
        // finishes.
        synchronized (initLock) {
            return nativeGenId();
        }
    }

    private static native void nativeInit(int logLevel, String logPath);

    private static native int nativeGenId();

    private static native String nativeVersion();
}
