/*
 * Encodes a bitmap as PNG in memory; PNG is lossless, so the quality value 100 has no effect, and
 * a null bitmap throws.
 */
package com.drasalia.basecommonlib.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/** Bitmap conversions. */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    /** The bitmap as PNG bytes. */
    public static byte[] bitmap2Bytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
