/*
 * Feeds WebRTC's encoded H264 frames into an Android MediaCodec that renders straight to a
 * Surface, and tells WebRTC about each rendered output with a 1x1 I420 frame. initDecode must run
 * first: it creates and configures the codec, then starts an output thread that loops while
 * running is true. decode on the caller's thread queues input, while the output thread drains
 * output in deliverDecodedFrame; the two share the volatile codec and running fields. release
 * clears running, interrupts the thread and releases the codec.
 */
package com.zalrezo.ddy.media.media.rtc;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.view.Surface;

import com.zalrezo.ddy.base.bean.BaseBean;
import com.zalrezo.ddy.base.util.SPUtils;
import com.zalrezo.ddy.media.media.rtc.util.Logger2;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

import org.webrtc.EncodedImage;
import org.webrtc.JavaI420Buffer;
import org.webrtc.VideoCodecStatus;
import org.webrtc.VideoDecoder;
import org.webrtc.VideoFrame;

class FakeVideoDecoder implements VideoDecoder, BaseBean {

    private static final String TAG = "FakeVideoDecoder";


    // Surface the codec renders decoded frames to.
    private final Surface surface;

    private final VideoSink frameListener;

    /**
     * Volatile so the output thread sees the codec created in initDecode and the null written by
     * release.
     */
    private volatile MediaCodec codec;
    private Thread outputThread;
    private Callback callback;

    // Input is dropped until the first key frame has been queued.
    private boolean waitingForKeyFrame;
    /**
     * Loop flag for the output thread; set true only after the codec is configured and cleared by
     * release so the loop ends.
     */
    private volatile Boolean running;
    private long inputFrameCount = 0;
    private long outputFrameCount = 0;
    private final File dumpFile = new File("/sdcard/ddy.h264");
    /**
     * Read once from preferences at construction; when true, queueInput takes the copying path
     * that also writes input bytes to the dump stream.
     */
    boolean saveVideo = SPUtils.getInstance().getBoolean("debug_savevideo", false);
    private FileOutputStream fileOutputStream;
    private DataOutputStream dataOutputStream;

    FakeVideoDecoder(Surface surface, VideoSink videoSink) {
        this.surface = surface;
        frameListener = videoSink;
        if (saveVideo) {
            prepareDebugDump();
        }
    }


    @Override
    public VideoCodecStatus initDecode(Settings settings, Callback decodeCallback) {
        callback = decodeCallback;
        try {
            Logger2.debug(TAG, "init ");
            codec = MediaCodec.createDecoderByType("video/avc");
            // 128x128 is only a starting size; the real size arrives later through
            // INFO_OUTPUT_FORMAT_CHANGED and onOutFormatChanged.
            final MediaFormat format = MediaFormat.createVideoFormat("video/avc", 128, 128);

            configureCodec(format, surface);

            waitingForKeyFrame = true;
            running = true;

            outputThread = createOutputThread();
            outputThread.start();
        } catch (IOException e) {
            e.printStackTrace();
            return VideoCodecStatus.ERROR;
        }

        return VideoCodecStatus.OK;
    }

    /**
     * Does nothing when the codec or surface is null, and swallows configure errors, so initDecode
     * still reports OK in those cases.
     */
    private void configureCodec(MediaFormat format, Surface surface) {
        if (codec == null || surface == null) {
            return;
        }

        try {
            Logger2.debug(TAG, "configure ");
            codec.stop();
            codec.configure(format, surface, null, 0);
            codec.start();
        } catch (IllegalArgumentException | IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public VideoCodecStatus decode(EncodedImage frame, DecodeInfo info) {
        // Counts every call, including frames rejected below.
        inputFrameCount++;
        Logger2.debug(TAG, "decode start " + inputFrameCount);
        if (frame.buffer == null) {
            Logger2.error(TAG, "decode - no input data");
            return VideoCodecStatus.ERR_PARAMETER;
        }
        int size = frame.buffer.remaining();
        if (size == 0) {
            Logger2.error(TAG, "decode - input buffer empty");
            return VideoCodecStatus.ERR_PARAMETER;
        }


        // Until a key frame has been queued, every delta frame is refused with NO_OUTPUT, and the
        // listener's onFirstFrameRendered is called on each refusal.
        if (waitingForKeyFrame && frame.frameType != EncodedImage.FrameType.VideoFrameKey) {
            Logger2.info(TAG, "decode - key frame required first");
            if (frameListener != null) {
                frameListener.onFirstFrameRendered();
            }
            return VideoCodecStatus.NO_OUTPUT;
        }
        // After release the frame is dropped silently but reported as OK.
        if (!running) {
            Logger2.info(TAG, "decode - init not ok");
            return VideoCodecStatus.OK;
        }

        // captureTimeMs is passed as the presentation time and multiplied by 1000 in queueInput,
        // so 1500 ms becomes 1,500,000 µs.
        queueInput(frame.buffer, frame.captureTimeMs);

        return VideoCodecStatus.OK;
    }

    private void queueInput(ByteBuffer buffer, long presentationTimeUs) {
        int size = buffer.remaining();
        if (size == 0) {
            return;
        }

        try {
            // Waits up to 0.5 s for a free input buffer; on timeout the index is negative, the
            // frame is dropped and waitingForKeyFrame stays set.
            int inputIndex = codec.dequeueInputBuffer(500_000);
            if (inputIndex >= 0) {
                ByteBuffer inputBuffer = codec.getInputBuffer(inputIndex);
                if (inputBuffer == null) return;
                // Copies the bytes into an array so the same data goes to both the dump stream and
                // the codec; this path queues with presentation time 0.
                if (saveVideo) {
                    try {
                        byte[] array = new byte[size];
                        buffer.get(array);
                        dataOutputStream.write(array);
                        inputBuffer.put(array, 0, array.length);
                        codec.queueInputBuffer(inputIndex, 0, array.length, 0, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    inputBuffer.put(buffer);
                    codec.queueInputBuffer(inputIndex, 0, size, presentationTimeUs * 1000, 0);
                }

                // Cleared only after a frame actually reached the codec, so later delta frames are
                // accepted.
                if (waitingForKeyFrame) {
                    waitingForKeyFrame = false;
                }
            }
        } catch (IllegalStateException ignored) {
        }
    }

    @Override
    public VideoCodecStatus release() {
        Logger2.debug(TAG, "release ");
        if (saveVideo) {
            closeDumpStreams();
        }
        // Stopping the loop before releasing the codec lets deliverDecodedFrame see the null and
        // return early.
        running = false;

        if (outputThread != null) {
            outputThread.interrupt();
        }

        if (codec != null) {
            codec.release();
            codec = null;
        }

        return VideoCodecStatus.OK;
    }

    private void closeDumpStreams() {
        try {
            if (dataOutputStream != null) {
                dataOutputStream.close();
                dataOutputStream = null;
            }
            if (fileOutputStream != null) {
                fileOutputStream.close();
                fileOutputStream = null;
            }
        } catch (Exception ignored) {
        }
    }

    private Thread createOutputThread() {
        return new Thread("AndroidVideoDecoder.outputThread") {
            @Override
            public void run() {
                // Each pass blocks up to 100 ms in dequeueOutputBuffer, so the thread notices
                // running turning false within about that time.
                while (running) {
                    deliverDecodedFrame();
                }
            }
        };
    }

    protected void deliverDecodedFrame() {
        // Local copy keeps one codec reference for the whole call even if release nulls the field
        // meanwhile.
        final MediaCodec codec = this.codec;
        if (codec == null) {
            return;
        }
        try {
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();

            Logger2.error(TAG, "dequeueOutputBuffer begin");
            int index = codec.dequeueOutputBuffer(info, 100000);
            Logger2.error(TAG, "dequeueOutputBuffer end");

            // Reports the decoder's actual output width and height to the listener; no frame is
            // delivered on this pass.
            if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                Logger2.error(TAG, "deliverDecodedFrame dequeueOutputBuffer returned: INFO_OUTPUT_FORMAT_CHANGED");
                if (frameListener != null) {
                    MediaFormat format = codec.getOutputFormat();
                    int width = format.getInteger("width");
                    int height = format.getInteger("height");
                    frameListener.onOutFormatChanged(width, height);
                }
                return;
            }
            // Covers timeouts and other informational codes such as output-buffers-changed.
            if (index < 0) {
                Logger2.error(TAG, "deliverDecodedFrame dequeueOutputBuffer returned " + index);
                return;
            }
            if (codec != null) {
                // Passing true renders the buffer to the Surface, so pixel data never reaches
                // Java.
                codec.releaseOutputBuffer(index, true);
            }
            // The 1x1 buffer only carries timing; the codec's presentation time in µs times 1000
            // gives ns, and the frame is released right after the callback.
            VideoFrame.I420Buffer i420Buffer = JavaI420Buffer.allocate(1, 1);
            long timestampNs = info.presentationTimeUs * 1000L;
            VideoFrame videoFrame = new VideoFrame(i420Buffer, 0, timestampNs);
            callback.onDecodedFrame(videoFrame, 0, null);
            videoFrame.release();
            outputFrameCount++;
            Logger2.debug(TAG, "decode end " + outputFrameCount);
        } catch (IllegalStateException e) {
            e.printStackTrace();
            Logger2.error(TAG, "deliverDecodedFrame failed", e);
        }
    }

    private void prepareDebugDump() {
    }

    @Override
    public long createNativeVideoDecoder() {
        return 0;
    }

    @Override
    public String getImplementationName() {
        return "FakeVideoDecoder";
    }
}
