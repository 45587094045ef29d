/*
 * Provides a simpler progress button. It inflates its layout into itself, looks up the label and
 * the bar, and calls updateStatus(-1, 0) right away, so a new instance shows the -1 label with a
 * full bar. Every later state change goes through setStyle, which sets the colour, text and
 * progress together.
 */
package com.drasalia.basecommonlib.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.annotation.ColorInt

import com.drasalia.basecommonlib.R

/**
 * A label with a thin progress bar along its bottom edge, where updateStatus maps a state code to
 * the label, the progress and the background.
 */
class BaseProgressButton : FrameLayout {
    private var progressBar: ProgressBar? = null
    private var button: TextView? = null
    private var mContext: Context? = null

    constructor(context: Context) : super(context) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initViews(context)
    }

    private fun initViews(mContext: Context) {
        View.inflate(mContext, R.layout.view_base_progress_button, this)
        button = findViewById<TextView>(R.id.id_btn_progressButton_button)
        progressBar = findViewById<ProgressBar>(R.id.id_pb_progressButton_progressBar)
        this.mContext = mContext
        // This runs last so that both views have already been looked up before the first style is
        // applied.
        updateStatus(-1, 0)
    }

    fun setText(text: CharSequence?) {
        if (button != null) {
            button!!.text = text
        }
    }

    fun setTextSize(sp: Int) {
        if (button != null) {
            button!!.textSize = sp.toFloat()
        }
    }

    fun setTextColor(@ColorInt color: Int) {
        if (button != null) {
            button!!.setTextColor(color)
        }
    }

    private fun setStyle(text: String, progress: Int, textColor: Int) {
        setTextColor(textColor)
        setText(text)
        setProgress(progress)
    }

    fun setProgress(progress: Int) {
        if (progressBar != null) {
            progressBar!!.progress = progress
        }
    }

    /**
     * Only state 2 shows the given progress as a percentage; for example, 45 gives "45%". State -1
     * ignores the argument and forces 100. Every other code shows "继续" with the given progress.
     * The background is set to the same resource on every call.
     */
    fun updateStatus(state: Int, progress: Int) {
        when (state) {
            2 -> {
                Log.i("lxy", progress.toString())
                setStyle(progress.toString() + "%", progress, Color.parseColor("#ffffff"))
            }

            -1 ->
                setStyle("立即安装", 100, Color.parseColor("#ffffff"))

            else -> {
                setStyle("继续", progress, Color.parseColor("#ffffff"))
            }
        }
        setBackgroundResource(R.drawable.bm_button_blue_white)
    }

    fun setOnButtonListener(l: OnClickListener?) {
        // A null listener is ignored, so this method cannot remove a listener that is already set.
        if (l != null && button != null) {
            button!!.setOnClickListener(l)
        }
    }
}
