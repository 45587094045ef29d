// Stand-in (not rebuilt here): the vendor's hardware video decoder, whose package no registry serves.
// A plain MediaCodec decoder: it is configured from DecoderParams onto the surface it is given,
// takes one frame per decode call and renders each decoded frame to that surface.
package com.baidu.armvm.videodecoder;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.view.Surface;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class HardVideoDecoder {
    /** What the decoder is configured with: the codec (by mime or by name), size and codec data. */
    public static class DecoderParams {
        public String mime;
        public String decoderName;
        public int width;
        public int height;
        public float frameRate;
        public List<byte[]> codecSpecificData = new ArrayList<>();

        public MediaFormat toFormat() {
            MediaFormat format = MediaFormat.createVideoFormat(mime, width, height);
            for (int i = 0; i < codecSpecificData.size(); i++) {
                format.setByteBuffer("csd-" + i, ByteBuffer.wrap(codecSpecificData.get(i)));
            }
            if (frameRate > 0) {
                format.setFloat(MediaFormat.KEY_FRAME_RATE, frameRate);
            }
            return format;
        }
    }

    private final DecoderParams params;
    private final DecoderCallback callback;
    private MediaCodec codec;
    private boolean paused;
    private boolean firstFrame = true;
    private final MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();

    public HardVideoDecoder(DecoderParams params, DecoderCallback callback) {
        this.params = params;
        this.callback = callback;
    }

    /** Configures and starts the codec onto surface; a failure goes to onDecodeError. */
    public void setSurface(Surface surface) {
        if (params == null || params.mime == null) {
            report(-1, new IllegalStateException("no decoder params"));
            return;
        }
        try {
            MediaFormat format = params.toFormat();
            codec = params.decoderName == null || params.decoderName.isEmpty()
                    ? MediaCodec.createDecoderByType(params.mime) : MediaCodec.createByCodecName(params.decoderName);
            codec.configure(format, surface, null, 0);
            codec.start();
            if (callback != null) {
                callback.onFormatChanged(format);
                callback.onDecoderInfo(codec.getName());
            }
        } catch (Exception e) {
            if (codec != null) {
                codec.release();
            }
            codec = null;
            report(-2, e);
        }
    }

    public DecodeResult decode(byte[] frame, long timeMs) {
        if (paused) {
            return DecodeResult.PAUSE;
        }
        if (codec == null || frame == null) {
            return DecodeResult.ERROR;
        }
        try {
            int in = codec.dequeueInputBuffer(10000);
            if (in < 0) {
                return DecodeResult.BUSY;
            }
            ByteBuffer buffer = codec.getInputBuffer(in);
            buffer.clear();
            buffer.put(frame);
            codec.queueInputBuffer(in, 0, frame.length, timeMs * 1000, 0);
            int out = codec.dequeueOutputBuffer(info, 0);
            while (out >= 0) {
                codec.releaseOutputBuffer(out, true);
                if (firstFrame && callback != null) {
                    firstFrame = false;
                    callback.onFirstFrameRendered(params.width, params.height);
                }
                out = codec.dequeueOutputBuffer(info, 0);
            }
            return DecodeResult.OK;
        } catch (Exception e) {
            report(-3, e);
            return DecodeResult.ERROR;
        }
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void release() {
        if (codec != null) {
            try {
                codec.stop();
            } catch (Exception ignored) {
            }
            codec.release();
            codec = null;
        }
    }

    private void report(int code, Exception e) {
        if (callback != null) {
            callback.onDecodeError(code, e);
        }
    }
}
