/*
 * Subclasses put their click handling in onNoDoubleClick; onClick is final and calls it only after
 * the interval check.
 */
package com.drasalia.basecommonlib.interfaces;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that lets through one click in each half second: a tap that follows the last
 * accepted one sooner is dropped.
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {

    private static final long MIN_INTERVAL_MS = 500;
    /**
     * Starting one interval in the past lets the very first click through, even when
     * elapsedRealtime is still under 500.
     */
    private long lastClick = -MIN_INTERVAL_MS;

    @Override
    public final void onClick(View v) {
        // elapsedRealtime ignores wall-clock changes, so setting the clock back cannot block
        // clicks.
        long now = SystemClock.elapsedRealtime();
        if (now - lastClick >= MIN_INTERVAL_MS) {
            lastClick = now;
            onNoDoubleClick(v);
        }
    }

    public abstract void onNoDoubleClick(View v);
}
