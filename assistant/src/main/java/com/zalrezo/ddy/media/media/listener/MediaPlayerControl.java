/*
 * Contract for the picture player. attach places it in a container and reports its surface through
 * the two callbacks. play starts a stream from url with the given key, rotation and decode choice,
 * and release ends it.
 */
package com.zalrezo.ddy.media.media.listener;

import android.content.Context;
import android.view.ViewGroup;

/** A cloud device's picture player, placed in a container. */
public interface MediaPlayerControl {
    void attach(Context context, ViewGroup container, SurfaceReadyCallback surfaceReadyCallback, SurfaceRenderer surfaceRenderer, int scaleMode);

    void play(String url, String streamParam, String key, int screenRotate, boolean hwDecode, String phoneId, String serverUrl);

    void release();

    void changeOrientation(int orientation);

    void setAudioEnabled(boolean enabled);

    void sendCommand(int cmdParam);

    void setEncodeVersion(int ver);
}
