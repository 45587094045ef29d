package elvetia.gamebox;

/** Told when the camera pipeline gives up or has trouble. */
public interface CameraListener {
    void onWarning(String message);
}
