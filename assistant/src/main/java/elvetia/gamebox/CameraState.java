package elvetia.gamebox;

/**
 * The camera's states. cameraState: 0 idle, 1 running (frames arrive), 2 opening, 3 failed.
 * innerState: 2 while the cloud wants the camera, else 0. outState: the last request from outside,
 * 2 open, 4 stop asked, 5 stopped.
 */
public final class CameraState {
    private static volatile int cameraState;
    private static volatile int innerState;
    private static volatile int outState;

    private CameraState() {
    }

    public static int getCameraState() {
        return cameraState;
    }

    public static void setCameraState(int state) {
        cameraState = state;
    }

    public static int getInnerState() {
        return innerState;
    }

    public static void setInnerState(int state) {
        innerState = state;
    }

    public static int getOutState() {
        return outState;
    }

    public static void setOutState(int state) {
        outState = state;
    }

    public static boolean isReady() {
        return cameraState == 1;
    }
}
