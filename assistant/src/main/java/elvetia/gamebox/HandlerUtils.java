/*
 * Null-tolerant wrappers over posting and removal, so callers holding a handler that may already
 * be cleared need no checks of their own. The send methods answer false when nothing was queued.
 */
package elvetia.gamebox;

import android.os.Handler;
import android.os.Message;

/** Handler calls that do nothing when the handler is already gone. */
public final class HandlerUtils {
    private HandlerUtils() {
    }

    public static boolean sendMessage(Handler handler, int what) {
        // False when the handler is null or it refuses the message, as when its looper is
        // quitting.
        return handler != null && handler.sendEmptyMessage(what);
    }

    public static boolean sendEmptyMessage(Handler handler, int what) {
        return sendMessage(handler, what);
    }

    public static boolean sendEmptyMessageDelayed(Handler handler, int what, long delayMillis) {
        return handler != null && handler.sendEmptyMessageDelayed(what, delayMillis);
    }

    public static boolean sendMessageDelayed(Handler handler, Message msg, long delayMillis) {
        return handler != null && msg != null && handler.sendMessageDelayed(msg, delayMillis);
    }

    public static boolean sendMessageDelayed(Handler handler, int what, long delayMillis) {
        return sendEmptyMessageDelayed(handler, what, delayMillis);
    }

    /** A message of the handler, or null without one. */
    public static Message obtainMessage(Handler handler, int what, int arg1, int arg2) {
        // If this returns null, sendMessageDelayed simply sends nothing.
        return handler == null ? null : handler.obtainMessage(what, arg1, arg2);
    }

    public static void removeMessages(Handler handler, int what) {
        if (handler != null) {
            handler.removeMessages(what);
        }
    }

    /** Removes every message and callback of the handler; token null means all. */
    public static void removeMessages(Handler handler, Object token) {
        // Despite the name, runnables posted with the token are removed as well, not only
        // messages.
        removeCallbacksAndMessages(handler, token);
    }

    public static void removeCallbacksAndMessages(Handler handler, Object token) {
        if (handler != null) {
            // A null token clears everything pending on the handler.
            handler.removeCallbacksAndMessages(token);
        }
    }
}
