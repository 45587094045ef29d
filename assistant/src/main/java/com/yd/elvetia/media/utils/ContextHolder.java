/*
 * Keeps the activity behind a weak reference, so a read before init, or after the activity is
 * collected, gets null from it.
 */
package com.yd.elvetia.media.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;

/** The activity the media code plays in, held without keeping it alive. */
public final class ContextHolder {
    static WeakReference<Activity> activity = new WeakReference<>(null);

    private ContextHolder() {
    }

    public static void init(Activity a) {
        activity = new WeakReference<>(a);
    }
}
