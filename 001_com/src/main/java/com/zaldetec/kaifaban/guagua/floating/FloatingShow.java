// Stand-in for the script engine's floating windows (a host program that runs inside the game, not
// rebuilt here): the small ball and the big panel it adds to the window manager.
package com.zaldetec.kaifaban.guagua.floating;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

public class FloatingShow {

    public static View smallWindow;
    public static WindowManager.LayoutParams smallWindowParams;
    public static View bigWindow;

    public static void removeSmallWindow(Context context) {
        smallWindow = remove(context, smallWindow);
    }

    public static void removeBigWindow(Context context) {
        bigWindow = remove(context, bigWindow);
    }

    private static View remove(Context context, View window) {
        if (window != null && window.isAttachedToWindow()) {
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).removeView(window);
        }
        return null;
    }
}
