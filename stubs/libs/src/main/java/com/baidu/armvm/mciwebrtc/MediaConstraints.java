// Stand-in (not rebuilt here): the vendor's repackaged WebRTC library (no registry serves it). Its peer
// connection runs in the library's native code (jingle_peerconnection_mci_so), which is the device's
// and is not here: PeerConnectionFactory.initialize loads it, and no factory is made without it.
package com.baidu.armvm.mciwebrtc;

import java.util.ArrayList;
import java.util.List;

public class MediaConstraints {
    public static class KeyValuePair {
        public final String key;
        public final String value;

        public KeyValuePair(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    public final List<KeyValuePair> mandatory = new ArrayList<>();
    public final List<KeyValuePair> optional = new ArrayList<>();
}
