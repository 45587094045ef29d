package elvetia.gamebox;

import android.hardware.Camera;

/** Logs the legacy camera's autofocus result. */
class AutoFocusLogger implements Camera.AutoFocusCallback {
    final CameraPreviewThread owner;

    AutoFocusLogger(CameraPreviewThread owner) {
        this.owner = owner;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        CameraStreamer.logMessage("autoFocus " + (success ? "done" : "failed") + " on " + owner.getName());
    }
}
