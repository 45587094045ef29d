/*
 * Holds the sizes in one shared instance, each size a volatile pair written by its setter and 0
 * until set.
 */
package elvetia.gamebox;

/**
 * The sizes the WebRTC touch mapping works with: the device's screen (the largest video), the
 * view the video is drawn in, and the video as it is drawn now.
 */
public final class ScreenMetrics {
    /**
     * Created eagerly, so getInstance needs no locking.
     */
    private static final ScreenMetrics INSTANCE = new ScreenMetrics();

    /**
     * Volatile, so a size set on one thread is seen by readers on others; the two halves of a pair
     * are written separately.
     */
    private volatile int maxWidth;
    private volatile int maxHeight;
    private volatile int viewWidth;
    private volatile int viewHeight;
    private volatile int width;
    private volatile int height;

    private ScreenMetrics() {
    }

    public static ScreenMetrics getInstance() {
        return INSTANCE;
    }

    public void setMaxSize(int width, int height) {
        maxWidth = width;
        maxHeight = height;
    }

    public void setViewSize(int width, int height) {
        viewWidth = width;
        viewHeight = height;
    }

    public void setVideoSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getMaxWidth() { return maxWidth; }
    public int getMaxHeight() { return maxHeight; }
    public int getViewWidth() { return viewWidth; }
    public int getViewHeight() { return viewHeight; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
}
