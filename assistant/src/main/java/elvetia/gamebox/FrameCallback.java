/*
 * Receives each encoded frame; VideoEncoder2 passes pts in milliseconds.
 */
package elvetia.gamebox;

import java.nio.ByteBuffer;

/** An encoded frame: type 1 video, 2 audio; len bytes from the buffer's position. */
public interface FrameCallback {
    void onFrame(int type, ByteBuffer data, int pts, int len);
}
