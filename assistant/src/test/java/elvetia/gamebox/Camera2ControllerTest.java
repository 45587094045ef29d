/*
 * Registers a back camera and a front camera with the shadow CameraManager, then checks which id
 * Camera2Controller picks for a CameraConfig, reading its private cameraId field by reflection.
 */
package elvetia.gamebox;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.util.Size;

import com.lanberix.assistant.testsupport.AppTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

import java.lang.reflect.Field;

/** The camera the cloud device asks for: the front one unless it asks for the back one. */
public class Camera2ControllerTest extends AppTest {

    @Test
    public void theCameraOfTheAskedFacingIsTaken() throws Exception {
        CameraManager manager = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        for (int facing : new int[] {CameraCharacteristics.LENS_FACING_BACK, CameraCharacteristics.LENS_FACING_FRONT}) {
            CameraCharacteristics camera = ShadowCameraCharacteristics.newCameraCharacteristics();
            shadowOf(camera).set(CameraCharacteristics.LENS_FACING, facing);
            // Both cameras offer a YUV_420_888 1280x720 output, so only the facing tells them
            // apart.
            shadowOf(camera).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder
                    .newBuilder().addOutputSize(ImageFormat.YUV_420_888, new Size(1280, 720)).build());
            shadowOf(manager).addCamera(facing == CameraCharacteristics.LENS_FACING_BACK ? "back" : "front", camera);
        }
        CameraConfig config = new CameraConfig();
        // A new CameraConfig leads to the front camera.
        assertEquals("front", cameraOf(manager, config));
        config.useFrontCamera = false;
        assertEquals("back", cameraOf(manager, config));
    }

    private static String cameraOf(CameraManager manager, CameraConfig config) throws ReflectiveOperationException {
        // Each call builds a new controller from the config's front flag, with null as the second
        // argument, so no earlier choice carries over.
        Camera2Controller controller = new Camera2Controller(config.useFrontCamera, null);
        controller.setupCamera(manager, config);
        // setupCamera stores its pick in a private field, which is read back here by reflection.
        Field cameraId = Camera2Controller.class.getDeclaredField("cameraId");
        cameraId.setAccessible(true);
        return (String) cameraId.get(controller);
    }
}
