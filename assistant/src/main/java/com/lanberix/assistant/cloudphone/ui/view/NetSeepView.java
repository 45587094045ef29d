/*
 * A main-thread handler runs tick once a second. Each tick compares the app's received-byte
 * counter with the previous sample and prints the rate. start resets the baseline and restarts the
 * loop, and stop removes it; otherwise the loop keeps rescheduling itself.
 */
package com.lanberix.assistant.cloudphone.ui.view;

import android.content.Context;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Shows the app's download speed, measured from its received bytes once a second between
 * {@link #start()} and {@link #stop()}.
 */
public class NetSeepView extends AppCompatTextView {
    /**
     * Uses the main looper, so tick and its setText run on the UI thread whatever thread calls
     * start.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long lastBytes;
    private long lastTime;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long bytes = received();
            long now = System.currentTimeMillis();
            // Bytes per second from the difference: for example, 51,200 more bytes over 1,000 ms
            // gives 51,200 B/s. Equal timestamps give 0 instead of dividing by zero.
            long speed = now > lastTime ? (bytes - lastBytes) * 1000 / (now - lastTime) : 0;
            lastBytes = bytes;
            lastTime = now;
            // 51,200 B/s shows as "50KB/s" through integer division. Below 1024 the rate shows in
            // bytes, and a negative rate after a counter drop shows as 0B/s.
            setText(speed >= 1024 ? speed / 1024 + "KB/s" : Math.max(0, speed) + "B/s");
            // Keeps the loop alive; only stop or start removes the pending tick.
            handler.postDelayed(this, 1000);
        }
    };

    public NetSeepView(Context context) {
        super(context);
    }

    public NetSeepView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private long received() {
        long bytes = TrafficStats.getUidRxBytes(getContext().getApplicationInfo().uid);
        // When the platform cannot report the count it reads as 0, so every rate shows 0.
        return bytes == TrafficStats.UNSUPPORTED ? 0 : bytes;
    }

    public void start() {
        // Removing first keeps repeated start calls from running two loops.
        handler.removeCallbacks(tick);
        lastBytes = received();
        lastTime = System.currentTimeMillis();
        setText("0B/s");
        handler.postDelayed(tick, 1000);
    }

    public void stop() {
        // Without stop, the self-rescheduling tick keeps posting and the handler keeps this view
        // referenced.
        handler.removeCallbacks(tick);
    }
}
