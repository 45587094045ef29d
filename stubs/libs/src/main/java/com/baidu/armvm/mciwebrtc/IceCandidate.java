// Stand-in (not rebuilt here): the vendor's repackaged WebRTC library (no registry serves it). Its peer
// connection runs in the library's native code (jingle_peerconnection_mci_so), which is the device's
// and is not here: PeerConnectionFactory.initialize loads it, and no factory is made without it.
package com.baidu.armvm.mciwebrtc;

public class IceCandidate {
    public final String sdpMid;
    public final int sdpMLineIndex;
    public final String sdp;

    public IceCandidate(String sdpMid, int sdpMLineIndex, String sdp) {
        this.sdpMid = sdpMid;
        this.sdpMLineIndex = sdpMLineIndex;
        this.sdp = sdp;
    }

    @Override
    public String toString() {
        return sdpMid + ":" + sdpMLineIndex + ":" + sdp;
    }
}
