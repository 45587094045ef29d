/*
 * Keeps a process-wide landscape flag and, when given an Activity, asks it for the matching
 * orientation. rotate sets both the flag and the screen, while setLandscape sets only the flag, so
 * isLandscape reflects whichever of the two was called last.
 */
package com.nortetec.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

import com.nortetec.base.util.CommonUtils;

/**
 * Turns the player's screen to the stream's orientation: 1 (or Configuration's landscape) is
 * landscape, anything else portrait; with forced portrait the screen stays portrait.
 */
public final class ScreenRotator {
    /**
     * volatile, so a value written on one thread is seen by a reader on another.
     */
    private static volatile boolean landscape;

    private ScreenRotator() {
    }

    public static void rotate(Context context, int orientation) {
        // Forced portrait from CommonUtils overrides any requested orientation.
        boolean toLandscape = !CommonUtils.getForcePortrait()
                && (orientation == 1 || orientation == Configuration.ORIENTATION_LANDSCAPE);
        landscape = toLandscape;
        // For a context that is not an Activity only the flag changes; the screen itself is not
        // turned.
        if (context instanceof Activity) {
            ((Activity) context).setRequestedOrientation(toLandscape
                    ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    public static void setLandscape(boolean isLandscape) {
        landscape = isLandscape;
    }

    public static boolean isLandscape() {
        return landscape;
    }
}
