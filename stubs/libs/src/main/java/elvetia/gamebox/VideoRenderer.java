// Stand-in (not rebuilt here): the cloud-phone player's renderer, which draws the device's decoded
// picture. It keeps the size of the video it is told of; the GL and soft renderers each answer the
// view's frame and touch in their own way.
package elvetia.gamebox;

import android.view.MotionEvent;

public abstract class VideoRenderer {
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

    /** One frame drawn (the view's render request). */
    abstract void onDrawFrame();

    /** A touch on the view, handed to the player's callback. */
    abstract boolean onTouchEvent(MotionEvent event, boolean flag);
}
