/*
 * Polls a condition every 20 ms for up to ten seconds and throws an AssertionError when time runs
 * out.
 */
package com.lanberix.assistant.testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Runs the main looper until a request made on another thread has come back. */
public final class Waits {

    private Waits() {
    }

    public static void until(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
            // Idling the Robolectric main looper delivers results that background requests posted
            // there; without it the condition would never turn true.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
