/*
 * Converts touch and mouse MotionEvents from the render view into video-space coordinates and
 * forwards them. updatePointers scales up to 8 pointers from surface pixels to the current video
 * size. handleTouchEvent then either sends button frames through dataSource.decodeFrame in mouse
 * mode, sends a cursor-position frame via adjustMouseCursor, or passes every pointer to the
 * KeyEventHandler under the lock shared with SWViewDisplay. Button state, the last cursor position
 * and the last adjust point and time carry over between events. Must not be called after release,
 * which clears the view and data source it depends on.
 */
package com.nortetec.play;

import android.graphics.Point;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

import com.baidu.armvm.log.SWLog;

public class TouchHandler {
    private int lastAction;
    /**
     * fixed 8 slots; extra pointers are ignored, and slots beyond the current count keep older
     * values, so the count passed along bounds what is valid.
     */
    private final int[] pointerX = new int[8];
    private final int[] pointerY = new int[8];
    private final float[] pressures = new float[8];
    private SWDataSource dataSource;
    private byte[] syncLock;
    private KeyEventHandler eventListener;
    private GLSurfaceView surfaceView;

    private boolean mouseFirstMove = true;
    private volatile boolean mouseLeftDown = false;
    /**
     * -9999 marks that no position has been recorded yet.
     */
    private int lastMouseX = -9999;
    private int lastMouseY = -9999;
    private long mouseHandlerTime = 0L;
    /**
     * last position sent by adjustMouseCursor; the -9999 start makes the first gap large enough to
     * send.
     */
    private int adjustX = -9999;
    private int adjustY = -9999;

    public TouchHandler(
            SWDataSource dataSource,
            byte[] syncLock,
            KeyEventHandler eventListener,
            GLSurfaceView surfaceView) {
        this.dataSource = dataSource;
        this.syncLock = syncLock;
        this.eventListener = eventListener;
        this.surfaceView = surfaceView;
    }

    public void release() {
        dataSource = null;
        surfaceView = null;
        syncLock = null;
        eventListener = null;
    }

    /**
     * every event is reported as consumed.
     */
    public boolean handleTouchEvent(MotionEvent event, Point videoSize, boolean isRender) {
        SWLog.verbose(16,
                "event.getToolType(0) " + event.getToolType(0) +
                "event.getAction()：" + event.getAction() +
                ", event: " + event.toString());
        // masked, so pointer index bits are stripped and secondary pointer actions compare as
        // plain actions.
        lastAction = event.getAction() & MotionEvent.ACTION_MASK;

        final int count = Math.min(event.getPointerCount(), 8);
        updatePointers(event, videoSize, isRender);
        // compares the unmasked action, so only the primary pointer's down or up qualifies; a down
        // first sends pointer 0's position and then a button frame with actionType 1, while an up
        // sends only the button frame with 2.
        if ((MotionEvent.ACTION_DOWN == event.getAction()
            || MotionEvent.ACTION_UP == event.getAction())
            && (MotionEvent.TOOL_TYPE_MOUSE == event.getToolType(0)
            || MotionEvent.TOOL_TYPE_FINGER == event.getToolType(0))
            && Util.isUseMouse()) {
            int actionType = 2;
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                mouseLeftDown = true;
                dataSource.decodeFrame(0, 0, 24, 0, 0,
                        pointerX[0], pointerY[0], 0, 0);
                actionType = 1;
            } else {
                mouseLeftDown = false;
            }
            SWLog.verbose(16, "HandlerTouchEvent send action: " + actionType +
                    "buttons: 19, x: " + pointerX[0] + ", y: " + pointerY[0]);
            dataSource.decodeFrame(0, actionType, 19, 0, 0, 0, 0, 0, 0);
            return true;
        }

        // in mouse mode, hover moves and mouse or finger drags are cursor moves; lastAction is
        // rewritten so a fall-through reaches the listener as HOVER_MOVE.
        boolean hoverEnterMove = (MotionEvent.ACTION_HOVER_MOVE == lastAction
            || (MotionEvent.ACTION_MOVE == lastAction
            && (MotionEvent.TOOL_TYPE_MOUSE == event.getToolType(0)
            || MotionEvent.TOOL_TYPE_FINGER == event.getToolType(0))))
            && Util.isUseMouse();
        if (hoverEnterMove) {
            lastAction = MotionEvent.ACTION_HOVER_MOVE;
            SWLog.verbose(16, "mouse move1 x: " + pointerX[0] +
                    ", y: " + pointerY[0] + ", mLastCoordinateX: " + lastMouseX +
                    ", mLastCoordinateY: " + lastMouseY);
            // stops here when a position frame was sent or no position exists yet; otherwise the
            // move goes to the listener.
            if (adjustMouseCursor(22, pointerX, pointerY) || lastMouseX == -9999) {
                lastMouseX = pointerX[0];
                lastMouseY = pointerY[0];
                return true;
            }
        }

        // the same lock object SWViewDisplay uses, so delivery cannot interleave with attach,
        // detach or release there.
        synchronized(syncLock) {
            if (this.eventListener != null) {
                this.eventListener.onInputEvent(lastAction, count,
                        pointerX, pointerY, pressures, event);
            }
        }
        return true;
    }

    private void updatePointers(
            MotionEvent event, Point videoSize, boolean isRender) {
        final int surfaceW = this.surfaceView.getWidth();
        final int surfaceH = this.surfaceView.getHeight();
        int videoW = videoSize.x;
        int videoH = videoSize.y;
        // swap the video dimensions for landscape video when the touch resolution is ignored
        if (Util.isIgnoreTouchResolution()
            && videoW > videoH) {
            videoW = videoSize.y;
            videoH = videoSize.x;
        }

        final int count = Math.min(event.getPointerCount(), 8);
        for (int i = 0; i < count && i < 8; i++) {
            float currentX = event.getX(i);
            float currenY = event.getY(i);
            SWLog.verbose(16,
                    "onTouchEvent, currentX:" + currentX + ", currentY:" + currenY);
            float x = currentX / (surfaceW * 1.0f);
            float y = currenY / (surfaceH * 1.0f);

            // example: surface 1080x1920, video 720x1280, touch at (270, 480) gives x=0.25,
            // y=0.25; with isRender this maps to (180, 320), without it the rotated branch gives
            // (540, 320).
            if (videoW > videoH) {
                pointerX[i] = (int)(videoW * x);
                pointerY[i] = (int)(videoH * y);
            } else if (isRender) {
                pointerX[i] = (int)(videoW * x);
                pointerY[i] = (int)(videoH * y);
            } else {
                pointerX[i] = (int)(videoW * (1 - y));
                pointerY[i] = (int)(videoH * x);
            }
            // only negative Y is clamped; X and the upper bounds pass through unclamped.
            if (pointerY[i] < 0) {
                pointerY[i] = 0;
            }
            SWLog.verbose(17,
                    "onTouchEvent, mX:" + pointerX[i] + ", mY:" + pointerY[i]);

            pressures[i] = event.getPressure(i);
        }
    }

    /**
     * sends an absolute position only with the button up and after a move of at least 3 units on
     * either axis or 22500 ms since the last adjust, and then only once per window: the window
     * re-opens after Util.getAdjustMouseCursorTime() ms; buttonState and time1 are only logged.
     */
    private boolean adjustMouseCursor(int buttonState, final int[] pointerX, final int[] pointerY) {
        long gap =  System.currentTimeMillis() - mouseHandlerTime;
        int gapX = Math.abs(pointerX[0] - adjustX);
        int gapY = Math.abs(pointerY[0] - adjustY);
        int time1 = 3;
        SWLog.verbose(16,
                "adjustMouseCursor gap: " + gap +
                ", mIsMouseFirstMove: " + mouseFirstMove +
                ", buttons: " + buttonState + ", gapX: " + gapX +
                ", gapY: " + gapY +
                ", time1: " + time1 +
                ", time2: " + Util.getAdjustMouseCursorTime() +
                ", mMouseHandlerTime: " + mouseHandlerTime +
                ", mIsMouseLeftDown: " + mouseLeftDown);
        if (!mouseLeftDown && (gapX >= 3 || gapY >= 3 || gap >= 22500)) {
            // with a 1000 ms window, a 5-unit move 1500 ms after the last adjust re-opens it and
            // sends; another move 100 ms later returns false and reaches the listener.
            if (gap > Util.getAdjustMouseCursorTime()) {
                mouseFirstMove = true;
                mouseHandlerTime = System.currentTimeMillis();
            }
            if (mouseFirstMove) {
                adjustX = pointerX[0];
                adjustY = pointerY[0];
                SWLog.verbose(16,
                        "adjustMouseCursor send adjust x: " + pointerX[0] + ", y: " + pointerY[0]);
                dataSource.decodeFrame(0, 0, 24, 0, 0,
                        pointerX[0], pointerY[0], 0, 0);
                mouseFirstMove = false;
                return true;
            }
        }
        return false;
    }
}
