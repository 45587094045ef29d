/*
 * Opens a legacy android.hardware.Camera on this thread and configures an NV21 preview at the
 * requested size. It attaches the preview to a TextureView and passes every preview frame to the
 * given callback. run calls startPreview once and reports its result code to the StatusCallback.
 * After that, autoFocus and release are called on the object from outside. previewRunning is
 * static, so all instances share it, and autoFocus checks it.
 */
package elvetia.gamebox;

import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.view.TextureView;

public class CameraPreviewThread extends Thread {
    private static boolean previewRunning;
    private TextureView textureView;
    private Camera camera = null;
    private Camera.PreviewCallback previewCallback;
    private Camera.AutoFocusCallback autoFocusCallback = new AutoFocusLogger(this);
    private StatusCallback listener;
    private int width;
    private int height;
    private int cameraId;

    CameraPreviewThread(TextureView textureView, Camera.PreviewCallback previewCallback, StatusCallback listener, int width, int height, int cameraFacing) {
        setName("CameraManager#" + hashCode());
        this.textureView = textureView;
        this.previewCallback = previewCallback;
        this.listener = listener;
        this.width = width;
        this.height = height;
        // A facing value of 1 selects the front camera; any other value selects the back camera.
        this.cameraId = cameraFacing == 1 ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
    }

    // Returns 0 when the preview started, 2 when the camera could not be opened, 1 on any other failure
    private int startPreview(final Camera.PreviewCallback previewCallback) {
        // Stays 1 when the TextureView is null or when configuring or starting the preview throws.
        int errCode = 1;
        try {
            camera = Camera.open(cameraId);
        } catch (Exception e) {
        }

        // A failure in Camera.open is swallowed above and leaves camera null, which is reported as
        // 2.
        if (camera == null) {
            return 2;
        }

        try {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setPreviewFormat(ImageFormat.NV21);

            boolean support = false;

            for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
                if (width == size.width && height == size.height) {
                    support = true;
                    break;
                }
            }

            // When the exact size is not listed, 1280x720 is used without checking that it is
            // supported.
            if (!support) {
                width = 1280;
                height = 720;
            }

            parameters.setPreviewSize(width, height);
            camera.setParameters(parameters);

            if (textureView != null) {
                camera.setPreviewTexture(textureView.getSurfaceTexture());
                camera.setPreviewCallback(previewCallback);
                camera.startPreview();
                previewRunning = true;

                CameraStreamer.logMessage("CameraManager" + "startPreview：width=" + width + " height=" + height);
                return 0;
            } else {
                CameraStreamer.logMessage("initCamera textureView = null");
            }
        } catch (RuntimeException e) {
        } catch (Exception e) {
            CameraStreamer.handleError(e, "CameraManager" + "initCamera exception");
        }

        return errCode;
    }

    void release() {
        if (camera != null) {
            setTorch(false);
            // The preview callback is removed before stopPreview so that no more frames are
            // delivered during teardown.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            previewRunning = false;
            camera.cancelAutoFocus();
            camera.release();
            camera = null;
        }
        listener = null;
        previewCallback = null;
    }

    @Override
    public void run() {
        super.run();
        int status = startPreview(previewCallback);
        if (listener != null) {
            listener.onStatus(status);
        }
    }

    void autoFocus() {
        // Focus is requested only while a preview is running, and any exception from autoFocus is
        // ignored.
        if (camera != null && previewRunning) {
            try {
                camera.autoFocus(autoFocusCallback);
                CameraStreamer.logMessage("CameraManager" + "setCameraAutoFocus");
            } catch (Exception e) {
            }
        }
    }

    /**
     * Returns true whenever a camera exists, because the new flash mode is applied without
     * checking that it is supported.
     */
    private boolean setTorch(boolean newSetting) {
        boolean changed = false;
        Camera theCamera = camera;
        if (theCamera != null) {
            Camera.Parameters parameters = theCamera.getParameters();
            parameters.setFlashMode(newSetting ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
            changed = true;
        }
        return changed;
    }
}
