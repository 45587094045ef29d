/*
 * Passes screenshot results from the HTTP callback interface to a ScreenshotTask's listener, and
 * reports failures under code 20011 with the task's reporter.
 */
package com.nortetec.base;

import com.nortetec.base.http.IHttp;
import com.nortetec.base.upload.ErrorReporter;

class ScreenshotCallback implements IHttp {
    final ScreenshotTask task;

    ScreenshotCallback(ScreenshotTask task) {
        this.task = task;
    }

    @Override
    public void onGameScreenshots(String filePath, byte[] data) {
        try {
            // Null or empty data and a missing listener are ignored without a report; only an
            // exception thrown by the listener is reported.
            if (data != null && data.length > 0 && task.listener != null)
                task.listener.onGameScreenshots(filePath, data);
        } catch (Exception e) {
          ErrorReporter.report(20011, e.getMessage(),task.reporter);
        }
    }

    @Override
    public void onGameScreenshotsFail(String err) {
        ErrorReporter.report(20011, err,task.reporter);
    }
}
