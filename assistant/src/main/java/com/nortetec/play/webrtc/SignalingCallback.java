/*
 * Receives local ICE candidates and typed signaling messages from the WebRTC client.
 */
package com.nortetec.play.webrtc;

import com.baidu.armvm.mciwebrtc.IceCandidate;

public interface SignalingCallback {
    void onIceCandidate(IceCandidate candidate);

    void sendMessage(String type, String message);
}
