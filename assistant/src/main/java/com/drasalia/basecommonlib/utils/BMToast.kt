/*
 * Shows short toasts from any thread. Every public method checks its input first, then hands the
 * toast to onMain, which runs it at once on the main thread or posts it to mainHandler from any
 * other thread. The plain show calls keep no state. showSingleToast keeps the last toast in
 * singleToast, which is read and written only inside onMain, so only the main thread touches it.
 */
package com.drasalia.basecommonlib.utils

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

/**
 * Toasts of the app. Calls from a worker thread are posted to the main thread.
 */
object BMToast {

    private val mainHandler = Handler(Looper.getMainLooper())

    /** The last single toast, cancelled when the next one is shown. */
    private var singleToast: Toast? = null

    /**
     * Comparing loopers tells whether the caller is already on the main thread; running inline
     * there shows the toast without waiting for a turn of the message queue.
     */
    private fun onMain(action: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) action() else mainHandler.post(action)
    }

    @JvmStatic
    fun show(context: Context?, msg: String?) {
        if (context == null || msg.isNullOrEmpty()) return
        // The application context goes into the posted lambda in place of the caller's context;
        // the fallback covers a context whose applicationContext is null.
        val appContext = context.applicationContext ?: context
        onMain { Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show() }
    }

    @JvmStatic
    fun show(context: Context?, msgId: Int) {
        if (context != null) show(context, context.getString(msgId))
    }

    @JvmStatic
    fun showToast(context: Context?, msg: String?) = show(context, msg)

    /** Shows the message in place of the toast still on screen, so toasts do not queue up. */
    @JvmStatic
    fun showSingleToast(context: Context?, msg: String?) {
        if (context == null || msg.isNullOrEmpty()) return
        val appContext = context.applicationContext ?: context
        onMain {
            singleToast?.cancel()
            singleToast = Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).also { it.show() }
        }
    }

    /** A centred toast with an error icon above the message. */
    @JvmStatic
    fun showNetworkErrToastWithImage(activity: Activity?, msg: String?) {
        // A finishing activity is rejected before posting, and the check is not repeated inside
        // the posted lambda.
        if (activity == null || activity.isFinishing || msg.isNullOrEmpty()) return
        onMain {
            val layout = LinearLayout(activity)
            layout.orientation = LinearLayout.VERTICAL
            layout.gravity = Gravity.CENTER
            val image = ImageView(activity)
            image.setImageResource(android.R.drawable.stat_notify_error)
            val text = TextView(activity)
            text.text = msg
            layout.addView(image)
            layout.addView(text)
            // The views are built with the activity, but the toast itself takes the application
            // context.
            val toast = Toast(activity.applicationContext)
            @Suppress("DEPRECATION")
            toast.view = layout
            toast.setGravity(Gravity.CENTER, 0, 0)
            toast.duration = Toast.LENGTH_SHORT
            toast.show()
        }
    }
}
