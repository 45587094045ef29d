/*
 * Encodes camera frames to H.264. createVideoEncode configures a MediaCodec and returns the
 * Surface the camera draws into; start4 starts the codec and a drain thread; release stops both.
 * The drain thread hands each encoded buffer to the FrameCallback as video type 1, with pts in
 * milliseconds. createVideoEncode must run first, because start4 does nothing without a codec.
 */
package elvetia.gamebox;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.util.Size;
import android.view.Surface;

import java.nio.ByteBuffer;

/** H.264 encoder fed by the camera through its input Surface; encoded frames go to the FrameCallback. */
public class VideoEncoder2 {
    private final CameraConfig config;
    private MediaCodec codec;
    private FrameCallback frameCallback;
    private Thread drainThread;
    private volatile boolean running;

    public VideoEncoder2(CameraConfig config) {
        this.config = config;
    }

    /**
     * Configures the encoder for the camera's size (turned upright: the shorter side is the width
     * when the config asks for a portrait frame) and answers its input Surface.
     */
    public Surface createVideoEncode(Size size, boolean frontCamera) throws Exception {
        int width = size.getWidth();
        int height = size.getHeight();
        // A landscape camera size is swapped for a portrait config: 1280x720 with a config 720
        // wide and 1280 high encodes 720x1280.
        if (config.width < config.height && width > height) {
            width = size.getHeight();
            height = size.getWidth();
        }
        MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        format.setInteger(MediaFormat.KEY_BIT_RATE, config.bitRate);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, config.frameRate);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, config.iFrameInterval);
        // With Surface input, the encoder repeats the last frame after this many microseconds
        // without a new one, so output keeps flowing on a still image.
        format.setLong(MediaFormat.KEY_REPEAT_PREVIOUS_FRAME_AFTER, config.frameDurationUs);
        // Profile and level are set only on request; otherwise the codec chooses them.
        if (config.useHighProfile) {
            format.setInteger(MediaFormat.KEY_PROFILE, MediaCodecInfo.CodecProfileLevel.AVCProfileHigh);
            format.setInteger(MediaFormat.KEY_LEVEL, MediaCodecInfo.CodecProfileLevel.AVCLevel31);
        }
        codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
        codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        return codec.createInputSurface();
    }

    public void setFrameCallback(FrameCallback callback) {
        this.frameCallback = callback;
    }

    /** Starts the encoder and the thread that hands its output on. */
    public void start4() {
        // Returns early when already running, so a second call does not start another thread.
        if (codec == null || running) {
            return;
        }
        codec.start();
        running = true;
        drainThread = new Thread(this::drain, "VideoEncoder2");
        drainThread.start();
    }

    private void drain() {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        while (running) {
            int index;
            try {
                // The 10 ms timeout lets the loop notice soon after release that running has gone
                // false. An IllegalStateException, as when the codec stops meanwhile, ends the
                // loop.
                index = codec.dequeueOutputBuffer(info, 10_000);
            } catch (IllegalStateException e) {
                break;
            }
            if (index < 0) {
                // Negative results, such as try-again or format-changed, carry no data and are
                // skipped.
                continue;
            }
            ByteBuffer out = codec.getOutputBuffer(index);
            if (out != null && info.size > 0 && frameCallback != null) {
                // Limits the buffer to the frame's bytes, so the callback reads size bytes from
                // its position.
                out.position(info.offset);
                out.limit(info.offset + info.size);
                // Microseconds become milliseconds, cut to an int.
                frameCallback.onFrame(1, out, (int) (info.presentationTimeUs / 1000), info.size);
            }
            // The buffer goes back to the codec right after the callback, so the callback must be
            // done with it before returning.
            codec.releaseOutputBuffer(index, false);
            if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                break;
            }
        }
    }

    public void release() {
        // Cleared first so the drain loop exits; the thread then gets up to 500 ms before the
        // codec is stopped.
        running = false;
        if (drainThread != null) {
            try {
                drainThread.join(500);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            drainThread = null;
        }
        if (codec != null) {
            try {
                codec.stop();
            } catch (IllegalStateException ignored) {
                // never started
            }
            codec.release();
            codec = null;
        }
    }
}
