/*
 * Delivers each message to the owner on the main thread, whatever thread posted it, since the
 * handler is bound to the main looper in its constructor.
 */
package com.yd.elvetia.media.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** A main-thread handler that hands its messages to its owner. */
public class CommonHandler extends Handler {

    public interface MessageHandler {
        void handleMessage(Message msg);
    }

    private final MessageHandler owner;

    public CommonHandler(MessageHandler owner) {
        super(Looper.getMainLooper());
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        owner.handleMessage(msg);
    }
}
