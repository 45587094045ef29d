/*
 * Returns a rotated copy of a bitmap.
 */
package com.lanberix.assistant.cloudphone.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class BitmapUtil {

    /** The bitmap turned by the given degrees (clockwise). */
    public static Bitmap adjustPhotoRotation(Bitmap bitmap, int degrees) {
        Matrix matrix = new Matrix();
        matrix.setRotate(degrees);
        // The copy is sized to the rotated bounds, so 90 or 270 degrees swaps width and height;
        // true smooths the pixels.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
