/*
 * A two-button prompt built through with() and configured by chained setters, each of which
 * returns the same dialog. The layout is set in init, so every setter can find its view right
 * after construction; nothing here shows or dismisses the dialog, and the listener receives it to
 * do so.
 */
package com.torvenix.plugin.pay.utils

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView
import com.angel.nrzs.R

/** A prompt with a text and two buttons, each of which calls its OnClickListener method. */
class JokePromptDialog private constructor(context: Context) : Dialog(context) {

    interface OnClickListener {
        fun onRightClick(dialog: JokePromptDialog, v: View)
        fun onLiftClick(dialog: JokePromptDialog, v: View)
    }

    init {
        // Must run before any findViewById in the setters, or they would fail to find their views.
        setContentView(R.layout.dialog_joke_prompt)
    }

    fun setContent(text: CharSequence?): JokePromptDialog = apply {
        findViewById<TextView>(R.id.tv_prompt_content).text = text
    }

    fun setRightButtonText(text: CharSequence?): JokePromptDialog = apply {
        findViewById<TextView>(R.id.tv_prompt_right).text = text
    }

    fun setLeftButtonText(text: CharSequence?): JokePromptDialog = apply {
        findViewById<TextView>(R.id.tv_prompt_left).text = text
    }

    fun setOnclick(listener: OnClickListener): JokePromptDialog = apply {
        // Calling again replaces both earlier handlers.
        findViewById<View>(R.id.tv_prompt_right).setOnClickListener { listener.onRightClick(this, it) }
        findViewById<View>(R.id.tv_prompt_left).setOnClickListener { listener.onLiftClick(this, it) }
    }

    companion object {
        @JvmStatic
        fun with(context: Context): JokePromptDialog = JokePromptDialog(context)
    }
}
