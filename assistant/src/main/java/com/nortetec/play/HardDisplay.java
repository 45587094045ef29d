/*
 * Connects a VideoRenderView to a decoding session for hardware rendering. The view's Surface is
 * handed out through getSurface, and setSurfaceView installs a render callback that reads video
 * dimensions from Util, asks the data source to collect the renderer and routes touches to a
 * TouchHandler. At most one session id owns the display at a time: attach claims it and detach
 * gives it back, both under the shared lock. setKeyEventHandler builds the TouchHandler only if a
 * view is already set, so setSurfaceView has to be called first. release tears down both the
 * handler and the renderer.
 */
package com.nortetec.play;

import android.graphics.Point;
import android.view.MotionEvent;
import android.view.Surface;

import com.baidu.armvm.log.SWLog;

import elvetia.gamebox.GlVideoRenderer;
import elvetia.gamebox.VideoRenderView;
import elvetia.gamebox.VideoRenderer;

public class HardDisplay implements VideoDisplay {

    /**
     * Monitor for attach, detach and handler setup; the same object is also passed to each
     * TouchHandler this class creates.
     */
    private byte[] lock = new byte[0];
    /**
     * Last known video size, starting at 720 by 1280, and passed with every forwarded touch event
     * to the handler.
     */
    private final Point videoSize = new Point(720, 1280);
    // id of the currently attached decoder, 0 when none is attached
    private int decodeType = 0;
    public VideoRenderView surfaceView;
    private SWDataSource dataSource;
    private TouchHandler touchHandler;

    @Override
    public Surface getSurface() {
        if (surfaceView != null) {
            return surfaceView.getSurface();
        }
        return null;
    }

    @Override
    public void init(int decodeType, int videoFormat) {
        if (surfaceView != null) {
            // The decodeType argument is not used here; only the format reaches the view, and
            // nothing happens before a view is set.
            surfaceView.setHardRender(videoFormat);
        }
    }

    @Override
    public boolean attach(int decodeType, int id) {
        // Only decode type 2 is accepted; any other type is logged and refused before the lock is
        // taken.
        if (decodeType != 2) {
            SWLog.warn("HardDisplay", "id:" + id + ", attach, not support this decode type:" + decodeType);
            return false;
        }
        synchronized (lock) {
            // The first caller wins: attach(2, 7) on an idle display stores 7 and returns true,
            // and a later attach(2, 9) returns false until detach(7) runs.
            if (this.decodeType == 0) {
                this.decodeType = id;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isVideoSizeChanged(int width, int height) {
        // Reports a change once. A first call with 1080 by 1920 stores the size and returns true,
        // and a repeat call with the same numbers returns false.
        if (!videoSize.equals(width, height)) {
            videoSize.set(width, height);
            return true;
        }
        return false;
    }

    @Override
    public void pauseOrResume(boolean pause) {

    }

    @Override
    public boolean detach(int id) {
        synchronized (lock) {
            // Only the owning id frees the display; a stale or unknown id leaves it attached and
            // returns false.
            if (decodeType == id) {
                decodeType = 0;
                return true;
            }
        }
        return false;
    }

    @Override
    public void release(boolean isTopActivityDestroying) {
        // The handler is released first, then the renderer, and both fields are nulled, so a
        // second release does nothing.
        if(touchHandler!=null){
            touchHandler.release();
            touchHandler = null;
        }
        if (surfaceView != null) {
            surfaceView.releaseRenderer();
            surfaceView = null;
        }
    }

    @Override
    public void resetVideoSize(int width, int height) {
        videoSize.set(width, height);
    }

    @Override
    public void setKeyEventHandler(KeyEventHandler dataSource) {
        synchronized (lock) {
            // Handlers that are not an SWDataSource are ignored, and any previous data source and
            // touch handler stay in place.
            if (dataSource instanceof SWDataSource) {
                this.dataSource = (SWDataSource) dataSource;
                if (surfaceView != null) {
                    // The same object goes in twice, once typed as SWDataSource and once as
                    // KeyEventHandler. With no view set yet, no handler is created and every touch
                    // returns false.
                    touchHandler = new TouchHandler(this.dataSource, lock, dataSource, surfaceView);
                }
            }
        }
    }

    @Override
    public void setSurfaceView(VideoRenderView surfaceView) {
        // A null view only clears the field; the previous view keeps whatever callback it had.
        this.surfaceView = surfaceView;
        if (this.surfaceView != null) {
            this.surfaceView.setCallback(new GlVideoRenderer.RenderCallback() {
                @Override
                public boolean isVideoChanged() {
                    return Util.isVideoChanged();
                }

                @Override
                public int getVideoHeight() {
                    return Util.getVideoHeight();
                }

                @Override
                public int getVideoWidth() {
                    return Util.getVideoWidth();
                }

                @Override
                public void onCollectRenderer() {
                    // The data source may still be unset when the renderer calls back, so this
                    // call is skipped until setKeyEventHandler supplies one.
                    if (dataSource != null) {
                        dataSource.collectVideoRenderer();
                    }
                }

                @Override
                public boolean onTouchEvent(MotionEvent event, boolean checkIsDiansanUp) {

                    // Touches are forwarded only when the data source, its session with input enabled
                    // and the handler are all present; otherwise false leaves the event
                    // unhandled.
                    if (dataSource != null && dataSource.videoDecoder != null && (dataSource.videoDecoder.isInputEnabled()) && touchHandler != null) {
                        return touchHandler.handleTouchEvent(event, videoSize, checkIsDiansanUp);
                    }
                    return false;
                }
            });
        }
    }

    @Override
    public void setOnScreenRotationChangedListener(SWViewDisplay.ScreenRotationListener onScreenRotationChangedListener) {

    }

    @Override
    public long getRef() {
        // Returns 0 whatever the state of the display.
        return 0;
    }

    public GlVideoRenderer getRenderer() {
        if (surfaceView != null) {
            VideoRenderer r = surfaceView.getRenderer();
            // Returns null when no view is set or when the view's renderer is some other
            // VideoRenderer type.
            if (r != null && r instanceof GlVideoRenderer) {
                return (GlVideoRenderer) r;
            }
        }
        return null;
    }

}
