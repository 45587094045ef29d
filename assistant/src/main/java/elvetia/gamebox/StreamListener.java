/*
 * Receives the uplink's encoded chunks and its messages: onLog for general text, onError with an
 * exception and a reason, and onVerboseLog for permission names.
 */
package elvetia.gamebox;

/**
 * Receives the uplink's encoded data (type 1 video, 2 audio; frameType 1 for a key frame) and its
 * logs; onVerboseLog carries the name of a permission the uplink needs.
 */
public interface StreamListener extends CameraListener {
    void onData(int type, int frameType, byte[] data);

    void onLog(String message);

    void onError(Exception e, String reason);

    void onVerboseLog(String message);
}
