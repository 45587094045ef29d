package com.yd.elvetia.gameboxlib.stat;

import com.yd.elvetia.gameboxlib.utils.LogHelper;

/** Follows a session's network delay between start and stop, and logs its average and worst at stop. */
public class GameDelayTracer {
    private boolean started;
    private int samples;
    private long total;
    private int max;

    public synchronized void start() {
        started = true;
        samples = 0;
        total = 0;
        max = 0;
    }

    public synchronized void stop() {
        if (started && samples > 0) {
            LogHelper.i("GameDelayTracer", "delay avg " + (total / samples) + " ms, max " + max + " ms, " + samples + " samples");
        }
        started = false;
    }

    public synchronized boolean isStarted() {
        return started;
    }

    public synchronized void onNetworkDelayUpdate(int delayMs) {
        if (!started || delayMs < 0) {
            return;
        }
        samples++;
        total += delayMs;
        max = Math.max(max, delayMs);
    }
}
