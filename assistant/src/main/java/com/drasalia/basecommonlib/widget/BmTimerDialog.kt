/*
 * Counts down once a second on the main looper while the dialog shows. show restarts the count
 * from SECONDS, and dismiss stops it.
 */
package com.drasalia.basecommonlib.widget

import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.TextView
import com.drasalia.basecommonlib.R

/**
 * A waiting dialog that counts down the seconds left for a payment to be confirmed: num shows
 * them, from SECONDS down to 0, while the dialog is shown.
 */
class BmTimerDialog(context: Context) : Dialog(context) {

    val num: TextView by lazy { findViewById<TextView>(R.id.tv_timer_num) }
    private val handler = Handler(Looper.getMainLooper())
    private var left = SECONDS
    /**
     * Each run lowers left and posts itself again: the text goes 10, 9 and so on to 0 over ten
     * seconds, and the run after 0 posts nothing more.
     */
    private val tick = object : Runnable {
        override fun run() {
            if (left > 0) {
                left--
                num.text = left.toString()
                handler.postDelayed(this, 1000)
            }
        }
    }

    init {
        setContentView(R.layout.dialog_bm_timer)
    }

    override fun show() {
        super.show()
        // A pending tick is cancelled first, so showing the dialog again never runs two countdowns
        // at once.
        handler.removeCallbacks(tick)
        left = SECONDS
        num.text = left.toString()
        handler.postDelayed(tick, 1000)
    }

    override fun dismiss() {
        // Without this, the tick would keep updating num after the dialog is gone.
        handler.removeCallbacks(tick)
        super.dismiss()
    }

    companion object {
        const val SECONDS = 10
    }
}
