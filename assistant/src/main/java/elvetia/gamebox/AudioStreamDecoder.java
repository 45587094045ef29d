package elvetia.gamebox;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.nio.ByteBuffer;

/**
 * Decodes the received audio stream (AAC by default) with MediaCodec and hands each decoded PCM
 * buffer to its output.
 */
public class AudioStreamDecoder {
    private AudioConfig config;
    private AudioOutput output;
    private MediaCodec codec;
    private final MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();

    public void configure(AudioConfig config) {
        this.config = config;
    }

    public void setOutput(AudioOutput output) {
        this.output = output;
    }

    /** Makes and starts the decoder for the configured stream; false when none can be made. */
    public boolean start() {
        if (config == null) {
            return false;
        }
        try {
            MediaFormat format = MediaFormat.createAudioFormat(config.codec, config.sampleRate, config.channelCount);
            if ("audio/mp4a-latm".equals(config.codec)) {
                format.setByteBuffer("csd-0", ByteBuffer.wrap(aacConfig(config.sampleRate, config.channelCount)));
            }
            codec = MediaCodec.createDecoderByType(config.codec);
            codec.configure(format, null, null, 0);
            codec.start();
            return true;
        } catch (Exception e) {
            if (codec != null) {
                codec.release();
            }
            codec = null;
            return false;
        }
    }

    /** Queues one packet; false when the decoder took none (no free input buffer, or not started). */
    public boolean queueInput(byte[] data, long timeMs) {
        MediaCodec c = codec;
        if (c == null || data == null) {
            return false;
        }
        int in = c.dequeueInputBuffer(5000);
        if (in < 0) {
            drain(c);
            return false;
        }
        ByteBuffer buffer = c.getInputBuffer(in);
        buffer.clear();
        buffer.put(data);
        c.queueInputBuffer(in, 0, data.length, timeMs * 1000, 0);
        drain(c);
        return true;
    }

    private void drain(MediaCodec c) {
        int out = c.dequeueOutputBuffer(info, 0);
        while (out >= 0) {
            ByteBuffer pcm = c.getOutputBuffer(out);
            if (pcm != null && output != null && info.size > 0) {
                pcm.position(info.offset);
                pcm.limit(info.offset + info.size);
                output.onPcmData(pcm);
            }
            c.releaseOutputBuffer(out, false);
            out = c.dequeueOutputBuffer(info, 0);
        }
    }

    public void stop() {
        MediaCodec c = codec;
        codec = null;
        if (c != null) {
            try {
                c.stop();
            } catch (IllegalStateException ignored) {
            }
            c.release();
        }
    }

    /** The AAC-LC AudioSpecificConfig for the rate and channel count. */
    static byte[] aacConfig(int sampleRate, int channels) {
        int[] rates = {96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000, 7350};
        int index = 4;
        for (int i = 0; i < rates.length; i++) {
            if (rates[i] == sampleRate) {
                index = i;
                break;
            }
        }
        int profile = 2;
        return new byte[]{(byte) ((profile << 3) | (index >> 1)), (byte) (((index & 1) << 7) | (channels << 3))};
    }
}
