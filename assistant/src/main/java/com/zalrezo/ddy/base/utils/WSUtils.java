package com.zalrezo.ddy.base.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

/** The screen's size in pixels as the activity's window sees it. */
public final class WSUtils {
    private WSUtils() {
    }

    public static int getScreenWidth(Activity activity) {
        return metrics(activity).widthPixels;
    }

    public static int getScreenHeight(Activity activity) {
        return metrics(activity).heightPixels;
    }

    @SuppressWarnings("deprecation")
    private static DisplayMetrics metrics(Activity activity) {
        DisplayMetrics m = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(m);
        return m;
    }
}
