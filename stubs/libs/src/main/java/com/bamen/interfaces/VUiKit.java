// Stand-in for the sandbox UI kit's VUiKit (outside code, not served by a registry): background
// work whose callbacks come back on the main thread.
package com.bamen.interfaces;

import org.jdeferred.android.AndroidDeferredManager;

public final class VUiKit {

    private static final AndroidDeferredManager DEFERRED = new AndroidDeferredManager();

    private VUiKit() {
    }

    public static AndroidDeferredManager defer() {
        return DEFERRED;
    }
}
