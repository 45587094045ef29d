/*
 * Events a drawer reports: mapped touches as parallel arrays sized by pointersCount, raw
 * MotionEvents with an isOnUI flag, the first frame, and changes in video size.
 */
package elvetia.gamebox;

import android.view.MotionEvent;

/** What a touch-enabled drawer tells the WebRTC player: touches, the first frame, size changes. */
public interface TouchListener {
    /** Touches mapped to video coordinates: action 0 down, 1 up, 2 move. */
    void onEventAction(int eventAction, int pointersCount, int[] x, int[] y, float[] pressure);

    void dispatchTouchEvent(MotionEvent event, boolean isOnUI);

    void onFirstFrameRendered();

    void onVideoResolutionChanged(int videoWidth, int videoHeight, int rotationDegree);
}
