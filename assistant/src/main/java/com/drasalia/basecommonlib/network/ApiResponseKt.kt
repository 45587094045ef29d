/*
 * Top-level handler for a failed token: tokenFail opens the login route at most once per 3000 ms,
 * unless a whitelisted activity is first.
 */
@file:JvmName("ApiResponseKt")

package com.drasalia.basecommonlib.network

import com.drasalia.basecommonlib.utils.ARouterUtils
import com.drasalia.basecommonlib.utils.ActivityManager

const val interval = 3000
var lastTime:Long = 0L

val whiteList = arrayListOf("LoadingActivity","LoginActivity")

fun tokenFail(){
    val currentTime = System.currentTimeMillis()
    if (lastTime != 0L && currentTime - (lastTime ?: 0L) < interval){
        return
    }
    ActivityManager.firstActivity?.apply {
        if (whiteList.contains(this::class.java.simpleName)){
            return
        }
    }
    // lastTime is set only when navigation happens, so a skipped whitelisted call does not start
    // the 3000 ms window.
    lastTime = currentTime
    ARouterUtils.byPath("/user/LoginActivity")
}
