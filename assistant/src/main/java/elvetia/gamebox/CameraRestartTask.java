/*
 * Restarts the camera on a background thread, reusing the context, config, listener and preview
 * view held in CameraStreamer's static fields. A shared counter in CameraStreamer caps the
 * retries: once it exceeds 3, the task warns the listener, sets camera state 3 and stops the
 * camera. Otherwise it stops the camera, waits briefly and reopens it, unless the out state has
 * become 4 or 5.
 */
package elvetia.gamebox;

import android.content.Context;
import android.view.TextureView;

class CameraRestartTask implements Runnable {

    final String reason;
    CameraRestartTask(String reason) {
        this.reason = reason;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(30L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (CameraStreamer.frameCount > 3) {
            if (CameraStreamer.listener != null) {
                CameraStreamer.listener.onWarning("restartCamera 3 times failed");
            }
            CameraState.setCameraState(3);
            CameraStreamer.doStopCamera();
            return;
        }
        CameraStreamer.logMessage("restart Camera start sRestartNum: " + CameraStreamer.frameCount);
        CameraStreamer.frameCount++;
        if (CameraStreamer.appContext != null && CameraStreamer.cameraConfig != null && CameraStreamer.listener != null) {
            Context context = CameraStreamer.appContext;
            // These values are read into locals before doStopCamera runs, and the reopen call
            // below uses the locals.
            CameraConfig temp = CameraStreamer.cameraConfig;
            CameraListener temp2 = CameraStreamer.listener;
            TextureView mTextureView = CameraStreamer.previewView;

            CameraStreamer.doStopCamera();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (4 == CameraState.getOutState()
                    || 5 == CameraState.getOutState()) {
                CameraState.setCameraState(3);
            } else {
                // The flag passed is true only when the reason contains "need change encode type";
                // a null reason gives false.
                CameraStreamer.internalOpenCamera(context, temp, reason != null && reason.contains("need change encode type") , mTextureView, temp2);
            }
        }
        CameraStreamer.logMessage("restart Camera end");
    }
}
