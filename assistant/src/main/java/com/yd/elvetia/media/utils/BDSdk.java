/*
 * Wraps a process-wide singleton around the cloud-phone manager: every init call applies the debug
 * flag, while the manager's own init runs once, guarded by a flag read and set under the instance
 * lock so two concurrent first calls cannot both run it.
 */
package com.yd.elvetia.media.utils;

import android.app.Application;

import com.yd.elvetia.gameboxlib.CloudPhoneManager;

/**
 * Starts the cloud-phone SDK for the media manager: the debug log as asked, and the SDK's init
 * (its default channel, no server group, the player library's preload) on the first call only.
 */
public final class BDSdk {
    private static final BDSdk INSTANCE = new BDSdk();
    private boolean initialized;

    private BDSdk() {
    }

    public static BDSdk getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Application app, boolean debug) {
        CloudPhoneManager manager = CloudPhoneManager.getInstance(app);
        manager.setDebug(debug);
        if (!initialized) {
            manager.init(0);
            initialized = true;
        }
    }
}
