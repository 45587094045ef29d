/*
 * Finishes camera2 capture setup once the session is configured: it adds the preview surface as a
 * target, builds and repeats the request on the controller's handler, stores the session and, if
 * asked, starts the encoder. A failed configuration closes the session and reports the failure.
 */
package elvetia.gamebox;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.view.Surface;

class CaptureSessionCallback extends CameraCaptureSession.StateCallback {

    final Camera2Controller owner;
    final boolean startEncoder;
    final Surface surface;

    CaptureSessionCallback(Camera2Controller outer, Surface surface, boolean redEncoder) {
        owner = outer;
        this.surface = surface;
        startEncoder = redEncoder;
    }

    @Override
    public void onConfigureFailed(CameraCaptureSession session) {
        try {
            session.close();
        } catch (Exception e) {
            e.printStackTrace();
            CameraStreamer.handleError(e, "onConfigureFailed");
        }
        // Reported even when closing succeeds, with no exception attached.
        CameraStreamer.handleError(null, "onConfigureFailed");
    }

    @Override
    public void onConfigured(CameraCaptureSession session) {
        try {
            owner.requestBuilder.set(CaptureRequest.CONTROL_AF_MODE,
                    CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            // The builder from startCapture already targets the encoder surface, so the request
            // built next feeds both the encoder and the preview.
            owner.requestBuilder.addTarget(surface);
            owner.request = owner.requestBuilder.build();
            owner.captureSession = session;
            owner.captureSession.setRepeatingRequest(owner.request, null, owner.handler);
            // 开始推流
            if (startEncoder) {
                try {
                    // The encoder is started only after the repeating request is running.
                    owner.encoder.start4();
                } catch (Exception e) {
                    e.printStackTrace();
                    CameraStreamer.handleError(e, "mediacodec start exception, need change encode type");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            CameraStreamer.handleError(e, "onConfigured");
        }
    }

}
