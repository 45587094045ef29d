/*
 * Serializable camera and encoder settings: which camera to use, the requested size, bit rate,
 * frame rate and keyframe interval.
 */
package elvetia.gamebox;

import java.io.Serializable;

public class CameraConfig implements Serializable {
    public boolean useFrontCamera = true;

    public int width = 1280;
    public int height = 720;

    public int bitRate = 1250000;
    public int frameRate = 30;
    public int iFrameInterval = 5;

    public int frameDurationUs = 3333;
    public boolean useHighProfile = false;
}
