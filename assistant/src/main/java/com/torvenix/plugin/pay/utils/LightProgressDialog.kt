/*
 * Builds an AlertDialog whose content is a spinning ProgressBar under the message; it is returned
 * unshown, so the caller calls show().
 */
package com.torvenix.plugin.pay.utils

import android.app.AlertDialog
import android.content.Context
import android.widget.ProgressBar

/** A small waiting dialog: a spinner with a message. */
object LightProgressDialog {

    @JvmStatic
    fun create(context: Context, message: String?): AlertDialog =
        AlertDialog.Builder(context).setMessage(message).setView(ProgressBar(context)).create()
}
