/*
 * Wraps a streaming AudioTrack for 16-bit PCM. init must come before play and write; release stops
 * the track so that init can build a new one.
 */
package elvetia.gamebox;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import java.nio.ByteBuffer;

/** Plays 16-bit PCM of the received stream's rate and channel count on an AudioTrack. */
public class PcmAudioTrack {
    private AudioTrack track;

    public void init(int sampleRate, int channels) {
        // Any channel count other than 2 is played as mono.
        int channelMask = channels == 2 ? AudioFormat.CHANNEL_OUT_STEREO : AudioFormat.CHANNEL_OUT_MONO;
        int minSize = AudioTrack.getMinBufferSize(sampleRate, channelMask, AudioFormat.ENCODING_PCM_16BIT);
        // At least 100 ms of audio: 48000 Hz stereo gives 48000 * 2 * 2 / 10 = 19200 bytes, which
        // is used when larger than the platform minimum.
        int size = Math.max(minSize, sampleRate * channels * 2 / 10);
        track = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, channelMask, AudioFormat.ENCODING_PCM_16BIT,
                size, AudioTrack.MODE_STREAM);
    }

    /** The track's play state (AudioTrack.PLAYSTATE_STOPPED 1 once made, 3 playing); 0 without one. */
    public int getPlayState() {
        return track == null ? 0 : track.getPlayState();
    }

    public void play() {
        if (track != null) {
            track.play();
        }
    }

    /** Writes the buffer's remaining bytes, blocking until the track took them. */
    public int write(ByteBuffer data) {
        if (track == null || data == null) {
            return -1;
        }
        return track.write(data, data.remaining(), AudioTrack.WRITE_BLOCKING);
    }

    public void release() {
        if (track != null) {
            try {
                // stop throws IllegalStateException on a track that never initialised, and release
                // must still run.
                track.stop();
            } catch (IllegalStateException ignored) {
            }
            track.release();
            // Cleared, so later calls become no-ops.
            track = null;
        }
    }
}
