package com.zalrezo.ddy.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/** The activity behind a view's context. */
public final class NiceUtil {
    private NiceUtil() {
    }

    public static Activity scanForActivity(Context context) {
        Context c = context;
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }
}
