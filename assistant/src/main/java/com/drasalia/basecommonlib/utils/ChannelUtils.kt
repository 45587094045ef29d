/*
 * Returns the app's display name from the app_name string resource and falls back to the built-in
 * default name only when no context is given.
 */
package com.drasalia.basecommonlib.utils

import android.content.Context
import com.drasalia.basecommonlib.R

object ChannelUtils {

    private val appName = "八门神器"
    private val appNamePRO = "八门神器pro"
    private val appNameJSB = "八门神器极速版"
    private val appNameSQ = "八门神器社区"
    private val appNameSY = "八门神器手游"
    private val appNameXD = "小滴游戏"
    private val appNameZS = "八门助手"

    @JvmStatic
    fun getAppName(context: Context?): String {
        return context?.getString(R.string.app_name) ?: appName
    }

}
