package elvetia.gamebox;

/** Audio settings: the uplink's microphone encoding, or a received stream's format. */
public class AudioConfig {
    public String codec = "audio/mp4a-latm";
    public int channelCount = 1;
    public int sampleRate = 44100;
    public int bitrate = 64000;
    public boolean enabled;

    public AudioConfig() {
    }

    public AudioConfig(String codec, int channels, int sampleRate, int bitRate) {
        this.codec = codec;
        this.channelCount = channels;
        this.sampleRate = sampleRate;
        this.bitrate = bitRate;
    }
}
