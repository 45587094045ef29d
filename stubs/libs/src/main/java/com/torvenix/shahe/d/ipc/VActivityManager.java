// Stand-in for the app-sandbox engine's VActivityManager (a host program, not rebuilt here).
// Only the members the project's code calls; nothing can be started in the sandbox.
package com.torvenix.shahe.d.ipc;

import android.content.Intent;

public final class VActivityManager {

    private static final VActivityManager INSTANCE = new VActivityManager();

    private VActivityManager() {
    }

    public static VActivityManager get() {
        return INSTANCE;
    }

    /** No sandbox: starts nothing. A registered UiCallback has already been told of the failure. */
    public void startActivity(Intent intent, int userId) {
    }
}
