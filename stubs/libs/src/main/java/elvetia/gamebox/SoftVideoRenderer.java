// Stand-in (not rebuilt here): the cloud-phone player's renderer for soft-decoded video (the native
// player draws into it between lock and unlock).
package elvetia.gamebox;

import android.view.MotionEvent;

public class SoftVideoRenderer extends VideoRenderer {
    /** What the renderer asks of the player. */
    public interface RenderCallback {
        int onLockRenderer();

        void onUnlockRenderer();

        boolean onTouchEvent(MotionEvent event, boolean isRender);

        void onRenderReady();
    }

    private final RenderCallback callback;

    public SoftVideoRenderer(RenderCallback callback) {
        this.callback = callback;
    }

    /** One frame drawn: the native side holds the renderer while it writes. */
    @Override
    void onDrawFrame() {
        if (callback.onLockRenderer() == 0) {
            callback.onUnlockRenderer();
        }
    }

    @Override
    boolean onTouchEvent(MotionEvent event, boolean isRender) {
        return callback.onTouchEvent(event, isRender);
    }
}
