// Stand-in (not rebuilt here): the cloud-phone player's video render view (GL and hard-decode surface), which draws the
// device's decoded picture. It is a GLSurfaceView without a GL thread: it keeps the orientation, the
// renderer made for the callback it is given (hard or soft), hands touches to that callback, and keeps
// the bitmap the soft player draws into.
package elvetia.gamebox;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;

public class VideoRenderView extends GLSurfaceView {
    private int orientation;
    private int hardRender;
    private VideoRenderer renderer;
    private Bitmap bitmap;

    public VideoRenderView(Context context) {
        super(context);
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public int getOrientation() {
        return orientation;
    }

    public Surface getSurface() {
        return getHolder().getSurface();
    }

    /** The decoder (player id or video format) that renders into this view's surface. */
    public void setHardRender(int hardRender) {
        this.hardRender = hardRender;
    }

    public int getHardRender() {
        return hardRender;
    }

    public void setCallback(GlVideoRenderer.RenderCallback callback) {
        renderer = new GlVideoRenderer(callback);
    }

    public void setCallback(SoftVideoRenderer.RenderCallback callback) {
        renderer = new SoftVideoRenderer(callback);
    }

    public VideoRenderer getRenderer() {
        return renderer;
    }

    public void releaseRenderer() {
        renderer = null;
        bitmap = null;
    }

    @Override
    public void requestRender() {
        if (renderer != null) {
            renderer.onDrawFrame();
        }
    }

    /** The bitmap of the given size that the soft player draws a frame into. */
    public Bitmap captureBitmap(int width, int height) {
        if (bitmap == null || bitmap.getWidth() != width || bitmap.getHeight() != height) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        return bitmap;
    }

    public void onBitmapRecycled(Bitmap bm) {
        if (bm != null && bm != bitmap) {
            bm.recycle();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (renderer != null) {
            return renderer.onTouchEvent(event, true);
        }
        return super.onTouchEvent(event);
    }

    // No GL thread runs here: the surface's changes are not passed on.
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
