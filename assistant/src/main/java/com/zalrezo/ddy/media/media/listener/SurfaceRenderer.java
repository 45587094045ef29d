/*
 * Mirrors both Android surface lifecycles. A Surface gets created, changed and destroyed; a
 * SurfaceTexture gets available, size-changed, destroyed and updated. One renderer can follow
 * either kind.
 */
package com.zalrezo.ddy.media.media.listener;

import android.graphics.SurfaceTexture;
import android.view.Surface;

/** Follows the player's drawing surface through its life. */
public interface SurfaceRenderer {
    void onSurfaceCreated(Surface surface, int width, int height);

    void onSurfaceChanged(Surface surface, int width, int height);

    void onSurfaceDestroyed(Surface surface);

    void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height);

    void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height);

    void onSurfaceTextureDestroyed(SurfaceTexture surface);

    void onSurfaceTextureUpdated(SurfaceTexture surface);
}
