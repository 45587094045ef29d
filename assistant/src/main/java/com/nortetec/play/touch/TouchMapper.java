/*
 * Converts an Android touch event into at most eight pointer positions and pressures on the target
 * screen, then passes a down, up or move code with them to a TouchListener. Positions are scaled
 * from the view size kept by ScreenMetrics to its maximum size, and rotated when the target is
 * taller than wide and landscape is false. The three static arrays persist across calls and are
 * handed to the listener directly, so slots released with -1 keep that value until a later event
 * overwrites them.
 */
package com.nortetec.play.touch;

import android.view.MotionEvent;

import com.baidu.armvm.log.SWLog;

import java.util.Arrays;

import elvetia.gamebox.ScreenMetrics;
import elvetia.gamebox.TouchListener;

public class TouchMapper {
	private static final String TAG = "a";
	private static final int MAX_TOUCH_POINTS = 8;

	private static final int[] pointerX = new int[MAX_TOUCH_POINTS];
	private static final int[] pointerY = new int[MAX_TOUCH_POINTS];
	private static final float[] pointerPressure = new float[MAX_TOUCH_POINTS];

	public static boolean handleMotionEvent(MotionEvent event, boolean landscape, TouchListener listener) {

		final ScreenMetrics sm = ScreenMetrics.getInstance();

		final int maxWidth = sm.getMaxWidth();
		final int maxHeight = sm.getMaxHeight();
		final int viewWidth = sm.getViewWidth();
		final int viewHeight = sm.getViewHeight();
		// A non-positive size stops the call before any division by the view size, and the
		// listener is not called.
		if (maxWidth <= 0 || maxHeight <= 0 || viewWidth <= 0 || viewHeight <= 0) {
			SWLog.b(TAG, "handlerMotionEvent resolution error\uff01");
			return false;
		}

		// Pointers beyond eight are dropped, and the listener receives this clamped count.
		final int pointerCount = Math.min(event.getPointerCount(), MAX_TOUCH_POINTS);
		final int maskedAction = event.getAction() & MotionEvent.ACTION_MASK;

		for (int intendedPointNo = 0; intendedPointNo < pointerCount && intendedPointNo < MAX_TOUCH_POINTS; intendedPointNo++) {
			final float currentX = event.getX(intendedPointNo);
			final float currentY = event.getY(intendedPointNo);

			// position relative to the view size
			final float x = currentX / (viewWidth * 1.0f);
			final float y = currentY / (viewHeight * 1.0f);

			if (maxWidth > maxHeight) {
				// Example: view width 1080, max width 1920, touch x 540 gives fraction 0.5 and
				// target x 960.
				pointerX[intendedPointNo] = (int)(maxWidth * x);
				pointerY[intendedPointNo] = (int)(maxHeight * y);
			} else {
				if (landscape) {
					pointerX[intendedPointNo] = (int)(maxWidth * x); 
					pointerY[intendedPointNo] = (int)(maxHeight * y);
				} else {
					// Portrait rotation example: max 720 by 1280, y fraction 0.25 gives target x
					// 720 * 0.75 = 540, and x fraction 0.5 gives target y 640.
					pointerX[intendedPointNo] = (int)(maxWidth * (1 - y)); 
					pointerY[intendedPointNo] = (int)(maxHeight * x);
				}             
			}

			// Only the Y value is clamped here.
			if (pointerY[intendedPointNo] < 0) {
				pointerY[intendedPointNo] = 0;
			}

			try {
				pointerPressure[intendedPointNo] = event.getPressure(intendedPointNo);
			} catch (IllegalArgumentException ex) {
				// When the index is rejected, the slot keeps its previous pressure.
				ex.printStackTrace();
			}
		}

		// action codes passed to the listener: 0 down, 1 up, 2 move
		final int act;

		switch (maskedAction) {
		case MotionEvent.ACTION_DOWN:
			act = 0;
			break;

		case MotionEvent.ACTION_MOVE:
			act = 2;
			break;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// The slots are marked released before the listener call, so the up event carries -1
			// values.
			Arrays.fill(pointerX, 0, pointerCount, -1);
			Arrays.fill(pointerY, 0, pointerCount, -1);
			Arrays.fill(pointerPressure, 0, pointerCount, -1.0f);

			act = 1;
			break;

		case MotionEvent.ACTION_POINTER_DOWN:
			act = 0;
			break;

		case MotionEvent.ACTION_POINTER_UP:
			// The slot is picked by pointer index, and indices outside the reported count are ignored.
			final int releasedPointer = event.getActionIndex();
			if (releasedPointer >= 0 && releasedPointer < pointerCount) {
				pointerX[releasedPointer] = -1;
				pointerY[releasedPointer] = -1;
				pointerPressure[releasedPointer] = -1.0f;
			}

			act = 1;
			break;

		default:
			act = -1;
			break;
		}

		// Other actions, such as hover, return false without a listener call; a null listener
		// still gives true for handled actions.
		if (act > -1) {
			if (listener != null) {
				listener.onEventAction(act, pointerCount, pointerX, pointerY, pointerPressure);
			}
			return true;
		}
		return false;
	}
}
