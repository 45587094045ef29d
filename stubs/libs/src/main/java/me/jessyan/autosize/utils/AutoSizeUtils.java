// Stand-in for AndroidAutoSize (me.jessyan.autosize), which no registry serves.
package me.jessyan.autosize.utils;

import android.content.Context;
import android.util.TypedValue;

public final class AutoSizeUtils {

    private AutoSizeUtils() {
    }

    /** dp to whole pixels at the context's density, rounded. */
    public static int dp2px(Context context, float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics()));
    }
}
