/*
 * Process-wide singleton that runs the legacy camera recording pipeline. start3 starts a
 * CameraPreviewThread, whose frames go through PreviewFrameListener into a VideoRecorderThread.
 * That thread encodes them and passes the output to the FrameCallback. The setters return this for
 * chaining and have no effect while the recorder's encoder is ready. reset stops both parts and
 * restores 1280x720 at 20 fps.
 */
package elvetia.gamebox;

import android.hardware.Camera;
import android.view.TextureView;

public class RecordManager {

    /**
     * Read by PreviewFrameListener on the camera callback thread to queue frames.
     */
    VideoRecorderThread recorder = null;

    private FrameCallback listener;

    private CameraPreviewThread camera = null;
    private StatusCallback callback = null;
    private Camera.PreviewCallback previewCallback;

    private int cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;

    private int previewWidth = 1280;
    private int previewHeight = 720;

    private int frameRate = 20;

    /**
     * Error is caught as well as Exception, so a failure while creating the encoder returns false
     * instead of propagating.
     */
    private boolean startRecorder() {
        try {
            recorder = new VideoRecorderThread(previewWidth, previewHeight, frameRate, listener);
            recorder.start();
            return true;
        } catch (Exception e) {
            CameraStreamer.handleError(e, "startRecorder exception:");
        } catch (Error error) {
            CameraStreamer.logMessage("initCamera error:" + error.getMessage());
        }
        return false;
    }

    private void stopCamera() {
        if (camera != null) {
            try {
                camera.release();
            } catch (Exception e) {
                CameraStreamer.handleError(e, "stopCamera exception");
            }
        }
        camera = null;
    }

    private void stopRecorder() {
        // release runs only when the encoder reports ready; in either case the reference is
        // dropped.
        if (recorder != null && recorder.isReady()) {
            try {
                recorder.release();
            } catch (Exception e) {
                CameraStreamer.handleError(e, "stopRecorder exception");
            }
        }
        callback = null;
        recorder = null;
    }

    public RecordManager setFrameRate(int frameRate) {
        if (recorder != null && recorder.isReady()) return this;
        this.frameRate = frameRate;
        return this;
    }

    public void reset() {
        stopCamera();
        stopRecorder();
        previewWidth = 1280;
        previewHeight = 720;
        frameRate = 20;
    }

    private static class SingletonHolder {
        /**
         * Created when getInstance first loads this holder class, so class initialization makes it
         * lazy and single.
         */
        private static RecordManager INSTANCE = new RecordManager();
    }

    private RecordManager() {
        previewCallback = new PreviewFrameListener(this);
    }

    public static RecordManager getInstance() {
        return RecordManager.SingletonHolder.INSTANCE;
    }

    public RecordManager setEncodeListener(FrameCallback callback) {
        this.listener = callback;
        return this;
    }

    public RecordManager setCameraFacing(int cameraFacing) {
        if (recorder != null && recorder.isReady()) return this;
        this.cameraFacing = cameraFacing;
        return this;
    }

    public void autoFocus() {
        if (camera != null) {
            camera.autoFocus();
        }
    }

    private boolean startCamera(TextureView textureView) {
        boolean result = true;
        // The status callback receives onCompleted before the preview thread is started.
        if (callback != null) {
            callback.onCompleted();
        }
        try {
            if (camera == null) {
                // The thread is reused when it is not null; calling start on a thread that already
                // started throws IllegalThreadStateException, which is caught below and returns
                // false.
                camera = new CameraPreviewThread(textureView, previewCallback, callback, previewWidth, previewHeight, cameraFacing);
            }
            camera.start();
        } catch (Exception e) {
            result = false;
            CameraStreamer.handleError(e, "initCamera exception:");
        } catch (Error error) {
            result = false;
            CameraStreamer.logMessage("initCamera error:" + error.getMessage());
        }
        return result;
    }

    /**
     * Returns false while the encoder is ready or when no TextureView is given. The recorder
     * starts only after the camera thread started, and the preview result arrives later through
     * the StatusCallback.
     */
    public boolean start3(TextureView textureView) {
        if (recorder != null && recorder.isReady()) return false;

        if (textureView == null) return false;

        if (!startCamera(textureView)){
            return false;
        }
        return startRecorder();
    }

    public RecordManager setPreviewSize(int width, int height) {
        if (recorder != null && recorder.isReady()) return this;
        this.previewWidth = width;
        this.previewHeight = height;
        return this;
    }

    public RecordManager setCallback(StatusCallback callback) {
        if (recorder != null && recorder.isReady()) return this;
        this.callback = callback;
        return this;
    }
}
