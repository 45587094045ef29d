/*
 * Declares the callback interfaces a player uses to report playback errors, coded results with a
 * message, and video rotation, size and first-frame events.
 */
package com.nortetec.base;

public abstract class PlayerBase {
    public interface PlayErrorListener {
        void onPlayError(PlayerBase mp, int code, String err);
    }

    public interface ResultCallback {
        void onResult(int code, String msg);
    }

    public interface VideoListener {
        void onScreenRotation(PlayerBase mp, int videoDegree);

        void onVideoSizeChanged(PlayerBase mp, int width, int height);

        void onRenderedFirstFrame(PlayerBase mp, int width, int height);
    }
}
