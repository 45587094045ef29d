// Stand-in for the app-sandbox engine's VActivityManager (a host program, not rebuilt here).
// Only the members the project's code calls: starting an app hands it to the VirtualCore stand-in.
package com.torvenix.shahe.d.ipc;

import android.content.Intent;

import com.torvenix.shahe.d.core.VirtualCore;

public final class VActivityManager {

    private static final VActivityManager INSTANCE = new VActivityManager();

    private VActivityManager() {
    }

    public static VActivityManager get() {
        return INSTANCE;
    }

    /** Starts the sandboxed app of the intent; its UiCallback is told whether it opened. */
    public void startActivity(Intent intent, int userId) {
        VirtualCore.get().start(intent, userId);
    }
}
