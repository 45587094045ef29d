/*
 * A frame with a 0–100 horizontal progress bar along the bottom and a centred label filling the
 * frame. setText updates both from one AppInfo, and null info resets it to the download label with
 * an empty bar.
 */
package com.drasalia.basecommonlib.download.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.drasalia.downframework.data.entity.AppInfo

/**
 * The action button of a download row: a label that says what a tap does for the record's state
 * (download, pause at a percentage, go on, retry, install, open, update), with a thin progress bar
 * along its bottom edge, clear of the label.
 */
class BmProgressButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)
    private val label = TextView(context)

    init {
        progressBar.max = 100
        // The bar's height is 4 dp turned into pixels, e.g. 12 px at density 3.
        addView(progressBar, LayoutParams(LayoutParams.MATCH_PARENT, (4 * resources.displayMetrics.density).toInt(), Gravity.BOTTOM))
        label.gravity = Gravity.CENTER
        addView(label, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    val text: CharSequence get() = label.text

    fun setText(info: AppInfo?) {
        if (info == null) {
            label.text = "下载"
            progressBar.progress = 0
            return
        }
        // The first matching branch wins, so appstatus 2 beats every state, and appstatus 3 shows
        // the update label unless state is 2. For example, appstatus 3 with state 2 and progress
        // 40 shows 40%.
        label.text = when {
            info.appstatus == 2 -> "打开"
            info.appstatus == 3 && info.state != 2 -> "更新"
            info.state == 0 -> "等待"
            info.state == 2 -> "${info.progress}%"
            info.state == 1 || info.state == 4 -> "继续"
            info.state == 3 || info.state == 6 -> "重试"
            info.state == 5 -> "安装"
            else -> "下载"
        }
        // State 5 or appstatus 2 forces a full bar, whatever progress holds.
        progressBar.progress = if (info.state == 5 || info.appstatus == 2) 100 else info.progress
    }
}
