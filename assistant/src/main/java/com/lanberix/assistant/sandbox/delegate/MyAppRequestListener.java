/*
 * Implements the sandbox engine's app request listener and holds the Context it was built with.
 */
package com.lanberix.assistant.sandbox.delegate;

import android.content.Context;

import com.torvenix.shahe.d.core.VirtualCore;

/**
 * Listens, in the sandbox's server process, for the requests sandboxed apps make of the host app.
 */
public class MyAppRequestListener implements VirtualCore.AppRequestListener {

    private final Context context;

    public MyAppRequestListener(Context context) {
        this.context = context;
    }
}
