package com.yd.elvetia.gameboxlib.impl.threadpool;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The SDK's worker threads: the tasks the UI hands over (network requests and device set-up) run
 * here, never on the main thread. enlargePoolSize lets more run at once after init.
 */
public final class DxOptThreadPool {
    private static final DxOptThreadPool INSTANCE = new DxOptThreadPool();

    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(2, 2, 30, TimeUnit.SECONDS,
            new LinkedBlockingQueue<>(), r -> {
                Thread t = new Thread(r, "dx-opt");
                t.setDaemon(true);
                return t;
            });

    private DxOptThreadPool() {
        executor.allowCoreThreadTimeOut(true);
    }

    public static DxOptThreadPool getInstance() {
        return INSTANCE;
    }

    public void addUiTask(Runnable task) {
        executor.execute(task);
    }

    public void enlargePoolSize() {
        executor.setMaximumPoolSize(4);
        executor.setCorePoolSize(4);
    }
}
