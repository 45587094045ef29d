/*
 * Copies each non-empty frame out of its buffer and forwards it to CameraStreamer as audio (type
 * 2) or video (type 1); other types are dropped.
 */
package elvetia.gamebox;

import java.nio.ByteBuffer;

class ByteBufferFrameSink implements FrameCallback {
    ByteBufferFrameSink() {
    }

    @Override
    public void onFrame(int type, ByteBuffer data, int pts, int length) {
        if (data != null && length > 0) {
            byte[] dealData = new byte[length];
            data.get(dealData);
            if (type == 2) {
                CameraStreamer.onAudioData(dealData, pts, length);
            } else if (type == 1) {
                CameraStreamer.onVideoData(dealData, pts, length);
            }
        }
    }
}
