/*
 * Debounces taps with one time stamp that every caller shares.
 */
package com.lanberix.assistant.cloudphone.util;

/** Drops repeated taps: a tap within 500 ms of the last accepted one is filtered out. */
public class ClickFilter {
    private static final long INTERVAL = 500L;
    /**
     * Shared by all callers, so a tap on one view blocks taps on others for 500 ms; only accepted
     * taps move it, so ignored taps don't extend the wait.
     */
    private static long lastClickTime;

    /** True when this tap comes too soon after the last one and should be ignored. */
    public static boolean filter() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
