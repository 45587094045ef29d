/*
 * Builds a screen-coordinate rectangle around a view to be highlighted, grown or shrunk by fixed
 * pixel amounts chosen by a status code, and keeps a shape value alongside it for callers to read.
 */
package com.drasalia.basecommonlib.widget.noviceGuide.bean;

import android.graphics.RectF;
import android.view.View;

public class HighlightArea {
    public View mHighLightView;
    public int mShape;
    /**
     * Selects which padding or inset rule getRectF applies.
     */
    private int status;

    public HighlightArea(View pHighLightView, int pShape, int pStatus) {
        mHighLightView = pHighLightView;
        mShape = pShape;
        status = pStatus;
    }

    /**
     * Returns a new RectF on each call, all zeros when there is no view.
     */
    public RectF getRectF() {
        RectF rectF = new RectF();
        if (mHighLightView != null) {
            int[] listLocation = new int[2];
            // Screen coordinates put the rect in whole-screen space, not the parent's.
            mHighLightView.getLocationOnScreen(listLocation);
            // any other status leaves the rect empty
            switch (status) {
                case 0:
                    // Pads 27 px on every side; a 50x40 view at (100,200) gives 73,173,177,267.
                    rectF.left = listLocation[0] - 27;
                    rectF.top = listLocation[1] - 27;
                    rectF.right = listLocation[0] + mHighLightView.getWidth() + 27;
                    rectF.bottom = listLocation[1] + mHighLightView.getHeight() + 27;
                    break;
                case 1:
                    rectF.left = listLocation[0];
                    // Trims 5 px off the top and bottom only.
                    rectF.top = listLocation[1] + 5;
                    rectF.right = listLocation[0] + mHighLightView.getWidth();
                    rectF.bottom = listLocation[1] + mHighLightView.getHeight() - 5;
                    break;
                case 2:
                    // Insets 18 px left, 20 px right and 5 px vertically.
                    rectF.left = listLocation[0] + 18;
                    rectF.top = listLocation[1] + 5;
                    rectF.right = listLocation[0] + mHighLightView.getWidth() - 20;
                    rectF.bottom = listLocation[1] + mHighLightView.getHeight() - 5;
                    break;
                case 3:
                    // Matches the view's own bounds exactly.
                    rectF.left = listLocation[0];
                    rectF.top = listLocation[1];
                    rectF.right = listLocation[0] + mHighLightView.getWidth();
                    rectF.bottom = listLocation[1] + mHighLightView.getHeight();
                    break;
                default:
                    break;
            }
        }
        return rectF;
    }
}
