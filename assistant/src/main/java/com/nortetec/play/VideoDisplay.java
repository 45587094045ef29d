/*
 * Contract for a session's video output: attach and detach let one session id claim it,
 * setKeyEventHandler routes input, resize and pause calls steer rendering, and release tears it
 * down.
 */
package com.nortetec.play;

import android.view.Surface;

import elvetia.gamebox.VideoRenderView;

public interface VideoDisplay {
    Surface getSurface();
    void init(int decode_type, int session);
    boolean attach(int decode_type, int session);
    boolean detach(int session);
    void setKeyEventHandler(KeyEventHandler eventListener);
    void setOnScreenRotationChangedListener(SWViewDisplay.ScreenRotationListener listener);
    boolean isVideoSizeChanged(int w , int h);
    void resetVideoSize(int videoWidth, int videoHeight);
    void pauseOrResume(boolean rendering);
    void release(boolean releaseAsync);
    long getRef();
    void setSurfaceView(VideoRenderView view);
}
