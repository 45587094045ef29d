/*
 * Signalling contract for a WebRTC session: connect and disconnect the channel and send the local
 * SDP. The nested SignalingEvents carries channel state and the remote SDP back.
 */
package com.zalrezo.ddy.media.media.rtc;

import org.webrtc.SessionDescription;

/** The signalling channel of a WebRTC session. */
public interface AppRTCClient {
    void connect();

    void disconnect();

    void sendLocalDescription(SessionDescription sdp);

    /** What the channel reports, on its own thread. */
    interface SignalingEvents {
        void onChannelConnected();

        void onChannelClose();

        void onChannelError(String description);

        void onRemoteDescription(SessionDescription sdp);
    }
}
