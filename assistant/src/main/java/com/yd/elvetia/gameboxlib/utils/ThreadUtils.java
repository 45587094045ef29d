/*
 * A Timer records its start on the monotonic elapsed-realtime clock and can sleep to pad work up
 * to a minimum duration. ensureOnMain runs a task at once when called on the main looper and
 * otherwise queues it there.
 */
package com.yd.elvetia.gameboxlib.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class ThreadUtils {

	private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

	public static class Timer {
		private volatile long mStartTime = SystemClock.elapsedRealtime();

		private Timer() {
		}

		public long getDuration() {
			return SystemClock.elapsedRealtime() - mStartTime;
		}

		public void waitMin(long minMs) {
			long duration = getDuration();
			if (duration >= minMs) {
				return;
			}
			// Sleeps only for the remaining gap, e.g. 300 ms minimum after 120 ms elapsed sleeps
			// 180 ms.
			SystemClock.sleep(minMs - duration);
		}

	}

	public static Timer startTimer() {
		return new Timer();
	}

	public static void ensureOnMain(Runnable r) {
		if (Looper.myLooper() == sMainHandler.getLooper()) {
			r.run();
		} else {
			sMainHandler.post(r);
		}
	}
}
