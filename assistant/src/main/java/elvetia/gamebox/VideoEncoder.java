/*
 * Encodes raw preview frames to H.264 with MediaCodec for a VideoRecorderThread. start picks an
 * AVC encoder and a YUV420 color format, builds the format and starts the codec. Starting the
 * codec marks the recorder ready and wakes it. The recorder then calls convertAndEncode and
 * encodeFrame on its own thread for each frame. encodeFrame converts the frame into the codec's
 * layout, queues it and drains the output buffers to the FrameCallback. stop releases the codec
 * and clears the recorder's queue, and a change of size restarts the encoder.
 */
package elvetia.gamebox;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import java.nio.ByteBuffer;

public class VideoEncoder {

    private MediaCodec codec;
    private MediaCodecInfo codecInfo;
    private MediaCodec.BufferInfo bufferInfo;
    private VideoRecorderThread recorder;
    private int colorFormat;
    private int bitRate;
    private boolean encoding = false;
    private MediaFormat format;
    private volatile boolean stopped;
    private int rotation = 0;
    private byte[] frameBuffer;

    private FrameCallback listener;
    private int width; // 宽度
    private int height; // 高度

    VideoEncoder(VideoRecorderThread recorder, int width, int height, int frameRate) {
        this.recorder = recorder;
        this.width = width;
        this.height = height;
        // For example, 1280x720 at 20 fps gives 1280*720*3*8*20/256/2 = 864000 bits per second,
        // and the intermediate product stays within int range.
        this.bitRate = width * height * 3 * 8 * frameRate / 256 / 2;
    }

    private void startCodec() {
        // Does nothing if the recorder already reports ready, so a running codec is not created
        // twice.
        if (recorder == null || recorder.isReady()) return;
        try {
            stopped = false;
            codec = MediaCodec.createByCodecName(codecInfo.getName());
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            codec.start();
            recorder.setEncoderReady(true);
            // Wakes a recorder thread that is waiting on its lock for the encoder to become ready.
            recorder.wakeEncoder();
        } catch (Exception e) {
            recorder.setEncoderReady(false);
            CameraStreamer.handleError(e, "VideoEncoder" + " startMediaCodec exception");
        }
    }

    public void setListener(FrameCallback listener) {
        this.listener = listener;
    }

    void stop() {
        // Set first so that an encodeFrame call on the recorder thread returns at its entry check
        // while the codec is torn down.
        stopped = true;
        if (recorder != null) {
            recorder.setEncoderReady(false);
            recorder.clearFrames();
        }
        if (codec != null) {
            codec.stop();
            codec.release();
        }
        this.frameBuffer = null;
        this.codecInfo = null;
        this.codec = null;
        this.bufferInfo = null;
        this.format = null;
        this.colorFormat = 0;
        this.listener = null;
    }

    void start() {
        // YUV420 needs 1.5 bytes per pixel, for example 1280*720*3/2 = 1382400 bytes.
        this.frameBuffer = new byte[width * height * 3 / 2];
        this.bufferInfo = new MediaCodec.BufferInfo();

        codecInfo = CodecUtil.findEncoder(MediaFormat.MIMETYPE_VIDEO_AVC);
        if (codecInfo == null) {
            // Without an AVC encoder, no codec is started, so the recorder never becomes ready.
            return;
        }

        MediaCodecInfo.CodecCapabilities capabilities = codecInfo.getCapabilitiesForType(MediaFormat.MIMETYPE_VIDEO_AVC);
        colorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;
        if (capabilities != null && capabilities.colorFormats != null) {
            int fallback = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;
            boolean semiPlanar = false;

            // Prefer semi-planar; fall back to planar when the codec offers only that
            for (int i = 0; i < capabilities.colorFormats.length; i++) {
                int format = capabilities.colorFormats[i];
                if (MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar == format) {
                    semiPlanar = true;
                    break;
                }
                if (MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar == format) {
                    fallback = format;
                }
            }
            if (!semiPlanar) {
                colorFormat = fallback;
            }
        }

        format = MediaFormat.createVideoFormat("video/avc", width, height);
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
        // The format always uses 20 fps and a 120-second keyframe interval; the constructor's
        // frameRate only affects bitRate.
        format.setInteger(MediaFormat.KEY_FRAME_RATE, 20);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, colorFormat);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 120);
        startCodec();
    }

    void encodeFrame(byte[] input) {
        if (this.stopped) {
            CameraStreamer.logMessage("mIsStopped:" + stopped);
            return;
        }
        encoding = true;
        // After start, colorFormat is one of the two YUV420 formats, so the default branch is
        // reached only after stop resets colorFormat to 0; it then points frameBuffer at the input
        // array.
        switch (colorFormat) {
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar:
                CodecUtil.nv12ToI420(input, frameBuffer, width, height);
                break;
            case MediaCodecInfo.CodecCapabilities
                    .COLOR_FormatYUV420SemiPlanar:
                CodecUtil.swapChromaPairs(input, frameBuffer, width, height);
                break;
            default:
                frameBuffer = input;
                break;
        }
        // The repeated null checks stop the work if stop sets codec to null on another thread
        // partway through a frame.
        if (codec == null) {
            return;
        }
        ByteBuffer[] inputBuffers = codec.getInputBuffers();
        if (codec == null) {
            return;
        }
        ByteBuffer[] outputBuffers = codec.getOutputBuffers();
        if (codec == null) {
            return;
        }
        // Waits up to 10000 microseconds (10 ms) for a free input buffer; if none comes, the frame
        // is skipped but output is still drained.
        int inIndex = codec.dequeueInputBuffer(10000);
        if (inIndex >= 0) {
            ByteBuffer buffer = inputBuffers[inIndex];
            buffer.clear();
            buffer.put(frameBuffer);
            if (codec == null) {
                return;
            }
            // The presentation timestamp is the current System.nanoTime converted to microseconds.
            codec.queueInputBuffer(inIndex, 0, frameBuffer.length, System.nanoTime() / 1000, 0);
        }
        if (codec == null) {
            return;
        }
        int outIndex = codec.dequeueOutputBuffer(bufferInfo, 10000);
        int attempts = 0;
        // The loop repeats only while the last dequeue returned a buffer index and the recorder is
        // still ready, so a try-again or buffers-changed result ends the drain.
        do {
            if (outIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
            } else if (outIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                if (codec != null) {
                    outputBuffers = codec.getOutputBuffers();
                }
            } else if (outIndex >= 0) {
                ByteBuffer encodedData = outputBuffers[outIndex];
                if (encodedData == null) {
                    throw new RuntimeException("encoderOutputBuffer " + outIndex + " was null");
                }
                if (bufferInfo.size != 0) {
                    encodedData.position(bufferInfo.offset);
                    encodedData.limit(bufferInfo.offset + bufferInfo.size);
                    if (listener != null && !stopped) {
                        listener.onFrame(1, encodedData, bufferInfo.offset, bufferInfo.size);
                    }
                }
                if (codec != null) {
                    codec.releaseOutputBuffer(outIndex, false);
                }
            }
            if (codec != null) {
                outIndex = codec.dequeueOutputBuffer(bufferInfo, 10000);
            }
            attempts++;
        } while ((outIndex >= 0 || attempts < 3) && outIndex >= 0 && recorder.isReady());
        encoding = false;
    }

    /**
     * Returns true only when a codec exists and the size differs. It waits in 30 ms steps until no
     * frame is being encoded, then restarts the encoder at the new size.
     */
    private boolean resizeIfChanged(int width, int height) {
        if (codec == null || (this.width == width && this.height == height)) {
            return false;
        }
        while (encoding) {
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                CameraStreamer.handleError(e, "VideoEncoder" + " encodeReset exception");
            }
        }
        this.width = width;
        this.height = height;
        stop();
        start();
        return true;
    }

    boolean convertAndEncode(byte[] input, byte[] output) {
        if (recorder == null || input == null || input.length == 0 || output == null) {
            return false;
        }

        // rotateFrame writes the converted frame into output and returns its resulting width and
        // height, which are then compared with the encoder's size.
        int[] data = CodecUtil.rotateFrame(width, height, rotation, input, output);
        return !resizeIfChanged(data[0], data[1]);
    }
}
