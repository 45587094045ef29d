/*
 * Callbacks from a player: connection opened, closed or failed, first frame shown, and ping,
 * frame-rate, decoded-frames-per-second and peer-connection statistics.
 */
package com.zalrezo.ddy.media.media.listener;

import com.zalrezo.ddy.media.media.rtc.PeerConnectionClient;

/** What a media player reports: connection, first frame, and the stream's ping, rate and stats. */
public interface MediaStateCallback {
    void mediaConnectSuccess();

    void mediaCloseSuccess();

    void mediaConnectError(String description);

    void mediaFirstFrameSuccess(String info);

    void showPing(String ping);

    void showFPS(String fps);

    void upFrameTime(long framesDecodedPerSecond);

    void peerConnectionStats(PeerConnectionClient.PeerConnectionStats stats);
}
