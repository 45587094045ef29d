/*
 * A ViewFlipper whose stopAutoPlay only stops the flipping; the current page stays shown and its
 * children are kept.
 */
package com.lanberix.assistant.widget.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

/** Ad banner: shows its pages one after another until stopped. */
public class Banner extends ViewFlipper {

    public Banner(Context context) {
        super(context);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void stopAutoPlay() {
        stopFlipping();
    }
}
