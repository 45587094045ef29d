/*
 * Waits in 50 ms steps, for up to 30 seconds, while camera state is 2, out state is not 2 and
 * CameraStreamer.stopPending stays set. If the flag is still set afterwards, it stops the camera,
 * sets out state 5 and clears the flag. It then reopens the camera when inner state is 2 and
 * CameraState is not ready.
 */
package elvetia.gamebox;

import android.content.Context;
import android.view.TextureView;

class CameraStartTask implements Runnable {

    CameraStartTask() {
    }

    @Override
    public void run() {
        // If stopPending is cleared elsewhere during the wait, the loop ends and the stop below is
        // skipped.
        CameraStreamer.stopPending = true;
        int waitTime = 0;

        while(2 == CameraState.getCameraState() && waitTime < 30000 && CameraStreamer.stopPending && 2 != CameraState.getOutState()) {
            try {
                Thread.sleep(50L);
                waitTime += 50;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        if (CameraStreamer.stopPending) {
            CameraStreamer.doStopCamera();
            CameraState.setOutState(5);
            CameraStreamer.stopPending = false;
            if (2 == CameraState.getInnerState() && !CameraState.isReady()) {
                CameraStreamer.logMessage("need startCamera");
                if (CameraStreamer.appContext != null && CameraStreamer.cameraConfig != null && CameraStreamer.listener != null) {
                    Context context = CameraStreamer.appContext;
                    CameraConfig temp = CameraStreamer.cameraConfig;
                    CameraListener temp2 = CameraStreamer.listener;
                    TextureView mTextureView = CameraStreamer.previewView;
                    CameraStreamer.internalOpenCamera(context, temp, false, mTextureView, temp2);
                }
            }
        }
    }
}
