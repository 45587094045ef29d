// Stand-in (not rebuilt here): the vendor's repackaged WebRTC library (no registry serves it). Its peer
// connection runs in the library's native code (jingle_peerconnection_mci_so), which is the device's
// and is not here: PeerConnectionFactory.initialize loads it, and no factory is made without it.
package com.baidu.armvm.mciwebrtc;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A received video track: it hands each frame to its sinks while enabled. */
public class VideoTrack {
    private final List<VideoSink> sinks = new CopyOnWriteArrayList<>();
    private volatile boolean enabled = true;

    /**
     * A null sink is dropped silently here; WebRTC's VideoTrack throws IllegalArgumentException.
     */
    public void addSink(VideoSink sink) {
        if (sink != null) {
            sinks.add(sink);
        }
    }

    public void removeSink(VideoSink sink) {
        sinks.remove(sink);
    }

    public boolean setEnabled(boolean enabled) {
        this.enabled = enabled;
        return true;
    }

    public boolean enabled() {
        return enabled;
    }

    public void onFrame(VideoFrame frame) {
        if (enabled) {
            for (VideoSink sink : sinks) {
                sink.onFrame(frame);
            }
        }
    }
}
