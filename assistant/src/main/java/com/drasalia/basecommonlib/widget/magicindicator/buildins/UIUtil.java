/*
 * Multiplies dp by density and adds 0.5 before truncating: 10dp at density 2.75 is 27.5, which
 * becomes 28px.
 */
package com.drasalia.basecommonlib.widget.magicindicator.buildins;

import android.content.Context;

/** Unit conversion for the indicator and tab views. */
public final class UIUtil {

    private UIUtil() {
    }

    /** dp to whole pixels at the context's density, rounded half up. */
    public static int dip2px(Context context, double dpValue) {
        double density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5);
    }
}
