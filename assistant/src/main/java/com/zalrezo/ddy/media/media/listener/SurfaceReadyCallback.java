/*
 * Single callback, invoked when the player's surface can receive frames.
 */
package com.zalrezo.ddy.media.media.listener;

/** Told when the player's surface can take pictures. */
public interface SurfaceReadyCallback {
    void onSurfaceReady();
}
