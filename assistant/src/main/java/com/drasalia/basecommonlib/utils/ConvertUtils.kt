/*
 * Converts density-independent and scaled units to pixels and reads the screen and status-bar
 * sizes. The overloads without a Context use the resources of ArouterApplcation.getInstance(). The
 * others read the display metrics of the context they are given.
 */
package com.drasalia.basecommonlib.utils

import android.app.Activity
import android.content.Context
import android.util.DisplayMetrics
import com.example.arouter.ArouterApplcation

object ConvertUtils {

    fun getDimensionPixelSize(resId: Int): Int {
        return ArouterApplcation.getInstance().resources.getDimensionPixelSize(
            resId
        )
    }

    /**
     * Despite its name, returns the status bar height in pixels, or 0 when the platform has no
     * status_bar_height dimension and getIdentifier returns 0.
     */
    fun getDimensionPixelSize(context: Context): Int {
        // 获取status_bar_height资源的ID
        val resourceId: Int =
            context.resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            return context.resources.getDimensionPixelSize(resourceId)
        }
        return 0
    }


    /**
     * dip转换为px
     */
    @JvmStatic
    fun dip2px(dipValue: Float): Int {
        val scale = ArouterApplcation.getInstance().resources.displayMetrics.density

        // Adding 0.5 before truncating rounds positive results to the nearest pixel: 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28 px. Truncation goes toward zero, so -1 dp at density
        // 2 gives -1.
        return (dipValue * scale + 0.5f).toInt()
    }

    /**
     * dip转换为px
     */
    fun dip2px(context: Context, dipValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        return (dipValue * scale + 0.5f).toInt()
    }

    /**
     * dp转换为px
     */
    fun dp2px(activity: Context, dpValue: Float): Int {
        val resources = activity.resources
        val metrics = resources.displayMetrics
        val density = metrics.density
        return (dpValue * density + 0.5f).toInt()
    }

    /**
     * dp转换为px
     */
    fun dp2pxFloat(activity: Context, dpValue: Float): Float {
        val resources = activity.resources
        val metrics = resources.displayMetrics
        val density = metrics.density
        return dpValue * density + 0.5f
    }

    /**
     * sp转换为px
     */
    fun sp2px(context: Context, spValue: Float): Int {
        // scaledDensity includes the user's font size setting, so the same sp value grows with
        // larger system text.
        val fontScale = context.resources.displayMetrics.scaledDensity
        return (spValue * fontScale + 0.5f).toInt()
    }

    fun getScreenWidthPixels(context: Activity): Int {
        val metrics = DisplayMetrics();
        // getMetrics fills the object with the size of the activity window's default display.
        context.windowManager.defaultDisplay.getMetrics(metrics)
        return metrics.widthPixels
    }

    fun getScreenHeightPixels(context: Activity): Int {
        val metrics = DisplayMetrics();
        context.windowManager.defaultDisplay.getMetrics(metrics)
        return metrics.heightPixels
    }

}
