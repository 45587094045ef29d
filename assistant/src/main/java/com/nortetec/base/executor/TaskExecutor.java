/*
 * Sends every submitted task through one shared single-thread executor, so tasks run one at a time
 * in the order they were submitted.
 */
package com.nortetec.base.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The SDK's background tasks, on one worker thread in order. */
public final class TaskExecutor {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "sdk-task");
        // A daemon thread, so a queued or running task never keeps the process from exiting.
        t.setDaemon(true);
        return t;
    });

    private TaskExecutor() {
    }

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }
}
