/*
 * Legacy preview callback that passes each frame buffer to the current recorder of the
 * RecordManager singleton; frames that arrive while no recorder exists are dropped.
 */
package elvetia.gamebox;

import android.hardware.Camera;

class PreviewFrameListener implements Camera.PreviewCallback {
    final RecordManager owner;

    PreviewFrameListener(RecordManager outer) {
        owner = outer;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (data != null) {
            CameraStreamer.logVerbose("onPreviewFrame data：" + data.length + ", thread:" + Thread.currentThread().getName());
        }
        if (owner.recorder != null) {
            owner.recorder.addFrame(data);
        }
    }
}
