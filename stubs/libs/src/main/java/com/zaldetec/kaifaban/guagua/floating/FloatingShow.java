// Stand-in for the script engine's floating windows (a host program that runs a script inside a
// game, not rebuilt here): no window is drawn over other apps; it keeps whether each would show
// and the big window's UI, so that what was asked can be read back.
package com.zaldetec.kaifaban.guagua.floating;

import android.content.Context;
import android.view.WindowManager;

import com.zaldetec.kaifaban.guagua.UI.myUI;

public class FloatingShow {

    /** The big (settings) window and the script's UI it holds. */
    public static final class BigWindow {
        public myUI myui;
    }

    public static BigWindow bigWindow;
    public static WindowManager.LayoutParams smallWindowParams;
    public static boolean smallWindowShown;
    public static boolean bigWindowShown;

    public static void hideSmallWindow() {
        smallWindowShown = false;
    }

    public static void hideBigWindow() {
        bigWindowShown = false;
    }

    public static void removeSmallWindow(Context context) {
        hideSmallWindow();
    }

    public static void removeBigWindow(Context context) {
        hideBigWindow();
        bigWindow = null;
    }
}
