// Stand-in (not rebuilt here): the vendor's repackaged WebRTC library (no registry serves it). Its peer
// connection runs in the library's native code (jingle_peerconnection_mci_so), which is the device's
// and is not here: PeerConnectionFactory.initialize loads it, and no factory is made without it.
package com.baidu.armvm.mciwebrtc;

import java.util.Map;

/** One stats entry: its members by name; toString is the JSON-like text the client forwards. */
public class RTCStats {
    private final String id;
    private final String type;
    private final Map<String, Object> members;

    public RTCStats(String id, String type, Map<String, Object> members) {
        this.id = id;
        this.type = type;
        this.members = members;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public Map<String, Object> getMembers() {
        return members;
    }

    @Override
    public String toString() {
        // Only members are printed; WebRTC's toString also gives timestamp, type and id.
        return new org.json.JSONObject(members).toString();
    }
}
