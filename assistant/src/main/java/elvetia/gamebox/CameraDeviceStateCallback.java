/*
 * Relays camera2 device state to the controller: when the device opens it is stored and capture
 * starts, and on disconnect or error the device is closed and the controller's reference is
 * cleared.
 */
package elvetia.gamebox;

import android.hardware.camera2.CameraDevice;

class CameraDeviceStateCallback extends CameraDevice.StateCallback {

    final Camera2Controller owner;

    CameraDeviceStateCallback(Camera2Controller outer) {
        owner = outer;
    }

    @Override
    public void onDisconnected(CameraDevice camera) {
        CameraStreamer.logMessage("camera onDisconnected");
        camera.close();
        owner.cameraDevice = null;
    }

    @Override
    public void onError(CameraDevice camera, int error) {
        CameraStreamer.logMessage("camera onError");
        camera.close();
        owner.cameraDevice = null;
    }

    @Override
    public void onOpened(CameraDevice camera) {
        owner.cameraDevice = camera;
        // startCapture is tried up to three times with 500 ms sleeps between tries, and only the
        // third failure goes to handleError. The sleeps block the thread that delivers the
        // callback, which is the controller's camera thread.
        int count = 3;
        while (count > 0) {
            try {
                owner.startCapture();
                break;
            } catch (Exception e) {
                e.printStackTrace();
                count--;
                if (count == 0) {
                    CameraStreamer.handleError(e, "startPreview");
                } else try {
                    Thread.sleep(500);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
            }
        }
    }
}
