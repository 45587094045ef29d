/*
 * Changes the status bar's look. setColor paints the bar in a colour darkened by alpha, and
 * setImmersiveStatusBar switches its icons between dark and light.
 */
package com.drasalia.basecommonlib.utils

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.WindowManager

object StatusCompatUtils {

    /**
     * Colours the status bar; [alpha] (0 to 255) darkens the colour, 0 keeps it as it is.
     */
    @JvmStatic
    fun setColor(activity: Activity, color: Int, alpha: Int) {
        val window = activity.window
        // The bar colour only takes effect once the translucent flag is cleared and the flag that
        // lets the window draw system bar backgrounds is set.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = calculateStatusColor(color, alpha)
    }

    private fun calculateStatusColor(color: Int, alpha: Int): Int {
        if (alpha == 0) return color
        // Each channel is scaled by 1 - alpha/255 and rounded half up: alpha 51 gives 0.8, so a
        // channel of 255 becomes 204, and alpha 255 gives black. The colour's own alpha is
        // dropped, so the result is always opaque.
        val a = 1 - alpha / 255f
        val red = (Color.red(color) * a + 0.5).toInt()
        val green = (Color.green(color) * a + 0.5).toInt()
        val blue = (Color.blue(color) * a + 0.5).toInt()
        return Color.argb(255, red, green, blue)
    }

    /**
     * [lightStatusBar] true gives dark status bar icons (for a light background), false light
     * ones.
     */
    @JvmStatic
    fun setImmersiveStatusBar(activity: Activity, lightStatusBar: Boolean) {
        // The light status bar flag exists from API 23 (M); below that, nothing changes.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return
        val decor = activity.window.decorView
        var flags = decor.systemUiVisibility
        // Only the light status bit is set or cleared, so the other system UI flags stay as they
        // were.
        flags = if (lightStatusBar) {
            flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
        decor.systemUiVisibility = flags
    }
}
