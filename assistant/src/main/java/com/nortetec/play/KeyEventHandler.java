/*
 * One callback receives each mapped touch, with its pointer arrays and the original MotionEvent.
 */
package com.nortetec.play;

import android.view.MotionEvent;

/** Takes the touches a display maps to video coordinates (the session's data source). */
public interface KeyEventHandler {
    void onInputEvent(int action, int pointerCount, int[] x, int[] y, float[] pressure, MotionEvent event);
}
