// Stand-in (not rebuilt here): the vendor's repackaged WebRTC library (no registry serves it). Its peer
// connection runs in the library's native code (jingle_peerconnection_mci_so), which is the device's
// and is not here: PeerConnectionFactory.initialize loads it, and no factory is made without it.
package com.baidu.armvm.mciwebrtc;

public class EglBase {
    public static final int[] CONFIG_PLAIN = {};

    /** The EGL context the codecs and renderers share. */
    public interface Context {
    }

    private final Context context = new Context() { };
    private boolean released;

    /**
     * No EGL context is created here, unlike WebRTC's create.
     */
    public static EglBase create() {
        return new EglBase();
    }

    public Context getEglBaseContext() {
        return context;
    }

    public void release() {
        released = true;
    }

    public boolean isReleased() {
        return released;
    }
}
