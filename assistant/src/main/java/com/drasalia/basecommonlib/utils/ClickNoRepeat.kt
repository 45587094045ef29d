/*
 * Debounces clicks through one top-level timestamp: with the default 500 ms, a click at t=1000
 * passes and a click at t=1300 on any view is dropped.
 */
package com.drasalia.basecommonlib.utils

import android.view.View

/** The time of the last click that went through, shared by every view. */
private var lastClickTime = 0L

/**
 * Sets a click listener that ignores clicks coming sooner than [interval] ms after the last one
 * that went through.
 */
fun View.clickNoRepeat(interval: Long = 500L, action: (view: View) -> Unit) {
    setOnClickListener {
        val now = System.currentTimeMillis()
        if (lastClickTime != 0L && now - lastClickTime < interval) {
            return@setOnClickListener
        }
        lastClickTime = now
        action(it)
    }
}
