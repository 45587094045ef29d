// Stand-in (not rebuilt here): the vendor's repackaged WebRTC library (no registry serves it). Its peer
// connection runs in the library's native code (jingle_peerconnection_mci_so), which is the device's
// and is not here: PeerConnectionFactory.initialize loads it, and no factory is made without it.
package com.baidu.armvm.mciwebrtc;

import android.util.Log;

/** Where the library's callbacks report what went wrong in them (set by the app; logs by default). */
public class MciHandlerException {
    public static volatile MciHandlerException sWebrtcException;

    public void jniCallJavaException(Exception e, String where) {
        Log.e("MciHandlerException", where, e);
    }
}
