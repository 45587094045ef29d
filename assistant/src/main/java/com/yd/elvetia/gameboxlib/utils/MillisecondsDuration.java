package com.yd.elvetia.gameboxlib.utils;

import android.os.SystemClock;

/** The time since it was made, written as milliseconds. */
public class MillisecondsDuration {
    private final long start = SystemClock.elapsedRealtime();

    @Override
    public String toString() {
        return (SystemClock.elapsedRealtime() - start) + "ms";
    }
}
