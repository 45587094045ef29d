// Stand-in (not rebuilt here): the vendor's repackaged WebRTC library (no registry serves it). Its peer
// connection runs in the library's native code (jingle_peerconnection_mci_so), which is the device's
// and is not here: PeerConnectionFactory.initialize loads it, and no factory is made without it.
package com.baidu.armvm.mciwebrtc;

public class DefaultVideoEncoderFactory {
    public final boolean enableIntelVp8Encoder;
    public final boolean enableH264HighProfile;

    /**
     * eglContext is ignored; WebRTC hands it to its hardware encoders.
     */
    public DefaultVideoEncoderFactory(EglBase.Context eglContext, boolean enableIntelVp8Encoder,
                                      boolean enableH264HighProfile) {
        this.enableIntelVp8Encoder = enableIntelVp8Encoder;
        this.enableH264HighProfile = enableH264HighProfile;
    }
}
