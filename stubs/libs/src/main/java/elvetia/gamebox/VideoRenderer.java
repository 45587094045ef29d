// Stand-in (not rebuilt here): the cloud-phone player's renderer, which draws the device's decoded
// picture. It keeps the size of the video it is told of.
package elvetia.gamebox;

public class VideoRenderer {
    private int surfaceWidth;
    private int surfaceHeight;

    public void setSurfaceSize(int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
    }

    public int getSurfaceWidth() {
        return surfaceWidth;
    }

    public int getSurfaceHeight() {
        return surfaceHeight;
    }
}
