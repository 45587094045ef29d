/*
 * getInstance().init installs the single instance in front of the previous default handler, which
 * it keeps in defaultHandler so that every crash is still passed on.
 */
package com.drasalia.basecommonlib.utils

import android.content.Context

/**
 * The process's handler of uncaught exceptions: it writes the crash to the log file, tells the
 * error listener (which shuts down services that must not outlive the process), then hands the
 * exception on to the handler that was there before.
 */
class CrashHandler private constructor() : Thread.UncaughtExceptionHandler {

    /** Told once per crash, before the process goes down. */
    fun interface ErrorListener {
        fun onError()
    }

    private var context: Context? = null
    private var defaultHandler: Thread.UncaughtExceptionHandler? = null
    private var errorListener: ErrorListener? = null

    fun init(context: Context) {
        this.context = context.applicationContext
        val current = Thread.getDefaultUncaughtExceptionHandler()
        // The identity check stops a second init from storing this handler as its own default,
        // which would make uncaughtException call itself again and again.
        if (current !== this) {
            defaultHandler = current
            Thread.setDefaultUncaughtExceptionHandler(this)
        }
    }

    fun setErrorListener(listener: ErrorListener?) {
        errorListener = listener
    }

    override fun uncaughtException(t: Thread, e: Throwable) {
        // Logging and the listener are wrapped together, so a throw from either still lets the
        // previous handler run; with no previous handler, the exception goes no further.
        try {
            BmLog.file(TAG, e, "crash in thread ${t.name}")
            errorListener?.onError()
        } catch (ignored: Throwable) {
        }
        defaultHandler?.uncaughtException(t, e)
    }

    companion object {
        private const val TAG = "CrashHandler"
        private val instance = CrashHandler()

        @JvmStatic
        fun getInstance(): CrashHandler = instance
    }
}
