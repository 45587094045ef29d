package elvetia.gamebox;

import java.nio.ByteBuffer;

/** Takes the PCM that an AudioStreamDecoder puts out. */
public interface AudioOutput {
    void onPcmData(ByteBuffer data);
}
