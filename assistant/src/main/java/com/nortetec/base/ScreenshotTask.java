/*
 * Runs as a Runnable, so it can be handed to an executor such as TaskExecutor. Each run reports
 * exactly one outcome, success or failure, through a new ScreenshotCallback made from this task.
 * The source file is only read, never changed or deleted.
 */
package com.nortetec.base;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * Reads a screenshot the device wrote to a file, scales it down to the asked width (keeping its
 * proportions), encodes it as JPEG at the asked quality (1 to 100, else 80) and hands the bytes to
 * ScreenshotCallback.
 */
class ScreenshotTask implements Runnable {
    final SWDataSourceListener listener;
    final Object reporter;
    private final String filePath;
    private final String qualityCMD;
    private final int screenLevel;
    private final int width;

    ScreenshotTask(SWDataSourceListener listener, String filePath, String qualityCMD, int screenLevel,
                   Object reporter, int width) {
        this.listener = listener;
        this.filePath = filePath;
        this.qualityCMD = qualityCMD;
        this.screenLevel = screenLevel;
        this.reporter = reporter;
        this.width = width;
    }

    @Override
    public void run() {
        ScreenshotCallback callback = new ScreenshotCallback(this);
        // A null path, or a path that is not a regular file (for example a directory), fails
        // before any decoding.
        if (filePath == null || !new File(filePath).isFile()) {
            callback.onGameScreenshotsFail("screenshot file not found: " + filePath + " (" + qualityCMD + ")");
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        // decodeFile returns null for data it cannot decode as an image.
        if (bitmap == null) {
            callback.onGameScreenshotsFail("screenshot not decodable: " + filePath);
            return;
        }
        // Only shrinks: a width of 0 or less, or one no smaller than the bitmap's, keeps the
        // original size.
        if (width > 0 && bitmap.getWidth() > width) {
            // Integer math that multiplies first keeps the ratio, e.g. 1080x2340 scaled to width
            // 540 gives 2340*540/1080 = 1170; the floor of 1 guards very flat images.
            int height = Math.max(1, bitmap.getHeight() * width / bitmap.getWidth());
            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        }
        // Out-of-range levels such as 0 or 150 fall back to 80.
        int quality = screenLevel >= 1 && screenLevel <= 100 ? screenLevel : 80;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        callback.onGameScreenshots(filePath, out.toByteArray());
    }
}
