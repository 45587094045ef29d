package elvetia.gamebox;

import android.os.Handler;

/** Handler calls that do nothing when the handler is already gone. */
public final class HandlerUtils {
    private HandlerUtils() {
    }

    public static boolean sendMessage(Handler handler, int what) {
        return handler != null && handler.sendEmptyMessage(what);
    }
}
