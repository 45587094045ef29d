/*
 * Drives a camera2 device that feeds a MediaCodec input surface and, when one is available, a
 * TextureView preview. The caller runs setupCamera to choose a camera, a video size and the
 * frame-rate ranges, then openCamera. openCamera starts a HandlerThread, and on that thread
 * CameraDeviceStateCallback.onOpened calls startCapture, which creates the encoder surface and the
 * capture request and then asks for a session. CaptureSessionCallback finishes the setup by
 * starting the repeating request and the encoder, and it writes cameraDevice, requestBuilder,
 * request and captureSession directly. stopCamera releases everything and clears the
 * configuration, so openCamera does nothing until setupCamera runs again.
 */
package elvetia.gamebox;

import android.graphics.ImageFormat;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Range;
import android.util.Size;
import android.util.SparseIntArray;
import android.view.Surface;
import android.view.TextureView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import lombok.SneakyThrows;

public class Camera2Controller {
    private static final String TAG = Camera2Controller.class.getSimpleName();

    private static final SparseIntArray ORIENTATIONS = new SparseIntArray();
    static {
        ORIENTATIONS.append(Surface.ROTATION_0, 90);
        ORIENTATIONS.append(Surface.ROTATION_90, 0);
        ORIENTATIONS.append(Surface.ROTATION_180, 270);
        ORIENTATIONS.append(Surface.ROTATION_270, 180);
    }

    CameraDevice cameraDevice;
    private CameraManager cameraManager;

    private CameraConfig config;
    private Size previewSize;

    private String cameraId;
    private boolean frontCamera = false;
    /**
     * Static, so all controllers share it; each setupCamera that selects a camera overwrites it,
     * and chooseFpsRange reads it.
     */
    private static Range<Integer> [] fpsRanges; // 帧率范围列表

    /**
     * Created by openCamera; the device and session callbacks are delivered on its looper through
     * handler.
     */
    private HandlerThread cameraThread;
    Handler handler; // 本类成员变量，子线程和主线程都可以访问

    private CameraDevice.StateCallback stateCallback = new CameraDeviceStateCallback(this);

    CaptureRequest.Builder requestBuilder;
    CaptureRequest request;
    CameraCaptureSession captureSession;
    /**
     * Created at most once per controller by startCapture and released by stopCamera.
     */
    VideoEncoder2 encoder;

    private Surface encoderSurface;
    /**
     * Set when the encoder surface is created and cleared when that surface is handed to
     * createSession, so only the first session that is created asks CaptureSessionCallback to
     * start the encoder.
     */
    private boolean encoderStartPending;

    private FrameCallback listener;
    private TextureView textureView;

    public Camera2Controller(boolean frontCamera, TextureView textureView) {
        this.frontCamera = frontCamera;
        this.textureView = textureView;
    }

    /**
     * 开启子线程
     */
    private void startBackgroundThread() {
        // 开启子线程，创建handler
        cameraThread = new HandlerThread("CameraThread");
        cameraThread.start();
        handler = new Handler(cameraThread.getLooper());
    }

    /**
     * Lets the checked exception from createCaptureRequest propagate undeclared, so the retry loop
     * in CameraDeviceStateCallback.onOpened can catch it.
     */
    @SneakyThrows
    final void startCapture() {
        // The encoder is created only once per controller. On a retry the existing surface is
        // reused, and startEncoder is true only if no earlier attempt reached createSession.
        if (encoder == null) {
            encoder = new VideoEncoder2(config);
            try {
                encoderSurface = encoder.createVideoEncode(previewSize, frontCamera);
                encoderStartPending = true;
            } catch (Exception e) {
                e.printStackTrace();
                CameraStreamer.handleError(e, "mediacodec configure exception, need change encode type");
                // The encoder stays non-null with a null surface, so a later retry skips creation
                // and stops at the null check below.
                return;
            }
        }
        if (encoderSurface == null) {
            CameraState.setCameraState(3);
            return;
        }
        encoder.setFrameCallback(listener);
        // The record template targets only the encoder surface here; CaptureSessionCallback adds
        // the preview surface once the session is configured.
        requestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_RECORD);
        Range<Integer> fps = chooseFpsRange(config.frameRate);
        requestBuilder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, fps);
        requestBuilder.addTarget(encoderSurface);
        boolean startEncoder = encoderStartPending;
        encoderStartPending = false;
        createSession(startEncoder);
    }

    public void stopCamera() {
        CameraStreamer.logMessage("stopCamera start mVideoEncode = " + encoder);
        if (captureSession != null) {
            captureSession.close();
            captureSession = null;
        }
        if (cameraDevice != null) {
            cameraDevice.close();
            cameraDevice = null;
        }
        if (encoder != null) {
            encoder.release();
            encoder = null;
        }
        if (cameraThread != null) {
            cameraThread.quit();
            cameraThread = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        // Must run before encoderSurface is set to null below, because removeTarget needs the same
        // surface that was added.
        if (requestBuilder != null) {
            requestBuilder.removeTarget(encoderSurface);
            requestBuilder = null;
        }
        config = null;
        cameraManager = null;
        listener = null;
        encoderSurface = null;
        textureView = null;
        CameraStreamer.logMessage("stopCamera end mVideoEncode = " + encoder);
    }

    public void setListener(FrameCallback listener) {
        this.listener = listener;
    }

    public void setupCamera(CameraManager manager, CameraConfig streamConfig) {
        // Returns without touching any state; if no camera matches, cameraManager stays null,
        // which makes openCamera do nothing.
        if (manager == null
                || streamConfig == null
                || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }

        // Stored before the camera search, so config is set even when no camera matches or the
        // search throws.
        config = streamConfig;

        int facing = streamConfig.useFrontCamera ? CameraCharacteristics.LENS_FACING_FRONT : CameraCharacteristics.LENS_FACING_BACK;

        try {
            int cameraFacing = facing;

            // The first camera with the facing useFrontCamera names is taken; a camera with no
            // reported facing is also accepted.
            for (String id : manager.getCameraIdList()) {
                CameraCharacteristics characteristics = manager.getCameraCharacteristics(id);

                Integer keyValue = characteristics.get(CameraCharacteristics.LENS_FACING);

                // skip cameras with another facing
                if (keyValue != null && keyValue != cameraFacing) {
                    continue;
                }

                StreamConfigurationMap configMap = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);

                assert configMap != null;

                CameraStreamer.logMessage(TAG + " request size : " + config.width + " x " + config.height);

                // The video size is chosen from the YUV_420_888 output sizes and later becomes the
                // encoder's input size.
                previewSize = chooseVideoSize(configMap.getOutputSizes(ImageFormat.YUV_420_888), config.width, config.height);
                fpsRanges = characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);

                CameraStreamer.logMessage(TAG + " SYNC_MAX_LATENCY_PER_FRAME_CONTROL: " + Arrays.toString(fpsRanges));

                this.cameraId = id;

                // Set only after a camera is chosen, because openCamera checks it together with
                // cameraId.
                this.cameraManager = manager;
                return;
            }

        } catch (Exception e) {
            e.printStackTrace();
            CameraStreamer.handleError(e, "setupCamera");
        }
    }

    public void openCamera() {
        // 根据cameraId 打开相机
        if(cameraManager != null && !TextUtils.isEmpty(cameraId)){
            // A new HandlerThread is started on every call that passes the check, and its handler
            // receives the device callbacks.
            startBackgroundThread();
            try {
                cameraManager.openCamera(cameraId, stateCallback, handler);
            } catch (Exception e) {
                e.printStackTrace();
                CameraStreamer.handleError(e, "openCamera");
            }
        }
    }

    private void createSession(boolean startEncoder) {
        try {
            Surface previewSurface = null;
            List<Surface> surfaces;
            // The preview surface is used only when the TextureView already has its
            // SurfaceTexture; otherwise the session has only the encoder surface, and
            // previewSurface stays null for the callback.
            if (textureView != null && textureView.getSurfaceTexture() != null) {
                previewSurface = new Surface(textureView.getSurfaceTexture());
                surfaces = new ArrayList<>(2);
                surfaces.add(previewSurface);
                surfaces.add(encoderSurface);
            } else {
                surfaces = Collections.singletonList(encoderSurface);
            }
            cameraDevice.createCaptureSession(surfaces, new CaptureSessionCallback(this, previewSurface, startEncoder), handler);
        } catch (Exception e) {
            e.printStackTrace();
            CameraStreamer.handleError(e, "createCaptureSession");
        }
    }

    /**
     * Picks the last advertised range whose upper bound is at most R, or the fixed range [R, R]
     * when none qualifies. For example, with R = 30 and ranges [15,15], [15,30], [30,30], [24,60],
     * the kept ranges are the first three, so [30,30] is returned. The result depends on the order
     * the device lists its ranges.
     */
    private Range<Integer> chooseFpsRange(int R) {
        Range<Integer> fpsRange = new Range<>(R, R);
        if (fpsRanges != null && fpsRanges.length > 0) {
            List<Range<Integer>> rangeArray = new ArrayList<>();
            for (Range<Integer> range : fpsRanges) {
                if (range.getUpper() <= R) rangeArray.add(range);
            }
            if (rangeArray.size() > 0) {
                fpsRange = rangeArray.get(rangeArray.size() - 1);
                rangeArray.clear();
            }
        }
        return fpsRange;
    }

    /**
     * Returns the smallest-area size that covers the request, or the first listed size when none
     * does. Camera sizes are landscape, so a portrait request is compared with its sides swapped.
     * For example, a request of 1280x720 against 1920x1080, 1280x720 and 640x480 keeps the first
     * two, and 1280x720 wins by area; a request of 720x1280 gives the same result.
     */
    private Size chooseVideoSize(Size[] sizeArray, int width, int height) {
        List<Size> supportList = new ArrayList<>();
        for (Size size : sizeArray) {
            CameraStreamer.logMessage(TAG + " getVideoSize support  resolution: " + size.getWidth() + " x " + size.getHeight());

            if (width > height) {  //横屏
                if (size.getWidth() >= width && size.getHeight() >= height) {
                    supportList.add(size);
                }
            } else { //竖屏
                if (size.getWidth() >= height && size.getHeight() >= width) {
                    supportList.add(size);
                }
            }

        }
        Size resultSize = sizeArray[0];
        if (supportList.size() > 0) {
            resultSize = Collections.min(supportList, new SizeAreaComparator(this));
        }
        return resultSize;
    }

}
