/*
 * Gives one shared instance whose executor posts each command to a Handler on the main looper.
 * Commands therefore run later, in order, on the main thread, even when execute is itself called
 * on the main thread.
 */
package com.torvenix.bamenshenqi.download.utils

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor

/**
 * Where download callbacks run: on Android, the main thread.
 */
class Platform private constructor() {

    private val mainExecutor = object : Executor {
        private val handler = Handler(Looper.getMainLooper())
        override fun execute(command: Runnable) {
            handler.post(command)
        }
    }

    fun defaultCallbackExecutor(): Executor = mainExecutor

    companion object {
        /**
         * Kotlin's lazy is synchronized by default, so concurrent first calls still build only one
         * instance.
         */
        private val PLATFORM by lazy { Platform() }

        @JvmStatic
        fun get(): Platform = PLATFORM
    }
}
