/*
 * Shows a download label for an app on a single inflated TextView, fed with AppInfo through the
 * IUpdateDownloadButton callbacks. Each constructor reads the status attribute before inflating,
 * because initViews uses that status to pick the first text color. updateStatus goes through
 * setText(AppInfo), which checks appstatus before state and hands the chosen label and a white
 * color to setStyle.
 */
package com.drasalia.basecommonlib.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.drasalia.basecommonlib.R
import com.drasalia.basecommonlib.download.interfaces.IUpdateDownloadButton
import com.drasalia.downframework.data.entity.AppInfo

class BmRankingProgressBtn : FrameLayout, IUpdateDownloadButton {

    constructor(context: Context) : super(context) {
        getAttrs(context, null)
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        getAttrs(context, attrs)
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        getAttrs(context, attrs)
        initViews(context)
    }


    /**
     * Read from the BmProgressButton_status attribute with a default of 0. Only initViews consults
     * it, so a later setStatus call does not recolor the text.
     */
    private var status = 0
    private var button: TextView? = null


    /**
     * The typed array is recycled right after the single read. A null attrs set still yields the
     * default 0.
     */
    private fun getAttrs(context: Context, attrs: AttributeSet?) {
        val typedArray = context?.obtainStyledAttributes(attrs, R.styleable.BmProgressButton)
        status = typedArray?.getInteger(R.styleable.BmProgressButton_status, 0) ?: 0
        typedArray?.recycle()
    }

    private fun initViews(context: Context) {
        inflate(context, R.layout.bm_ranking_progress_button, this)
        button = findViewById(R.id.id_btn_progressButton_button)
        // Statuses -1, 0 and 5 start with color_ffffff, and any other value keeps the color set in
        // the layout.
        when (status) {
            -1, 0, 5 -> button?.setTextColor(resources.getColor(R.color.color_ffffff))
        }
    }

    fun setStatus(status: Int) {
        this.status = status
    }

    fun setText(text: CharSequence?) {
        button?.text = text
    }

    fun setTextColor(color: Int) {
        button?.setTextColor(color)
    }


    /**
     * 根据应用下载状态更新按钮文字
     */
    fun setText(appInfo: AppInfo?) {
        if (appInfo == null) return
        val progress = appInfo.progress
        // appstatus 1, 2 and 4 win over state, so an app with appstatus 2 and state 2 reads 启动
        // rather than a percentage.
        if (appInfo.appstatus == 1) {
            val text = context.getString(R.string.string_download_success)
            setStyle(text, progress, Color.parseColor("#ffffff"))
            return
        } else if (appInfo.appstatus == 2) {
            val text = "启动"
            setStyle(text, progress, Color.parseColor("#ffffff"))
            return
        } else if (appInfo.appstatus == 4) {
            val text = "开始玩"
            setStyle(text, progress, Color.parseColor("#ffffff"))
            return
        } else {
            // A state value not listed below leaves both the text and the color as they were.
            when (appInfo.state) {
                -1, 8 -> {
                    val text = "下载"
                    setStyle(text, progress, Color.parseColor("#ffffff"))
                }

                0 -> {
                    val text = "等待"
                    setStyle(text, progress, Color.parseColor("#ffffff"))
                }

                1 -> {
                    val text = "暂停"
                    setStyle(text, progress, Color.parseColor("#ffffff"))
                }

                2 -> {
                    // The raw progress value is shown, so a progress of 37 reads 37%.
                    val text = "${appInfo.progress}%"
                    setStyle(text, progress, Color.parseColor("#ffffff"))
                }

                7 -> {
                    val text = "更新"
                    setStyle(text, progress, Color.parseColor("#ffffff"))
                }

                3, 6 -> {
                    val text = "重试"
                    setStyle(text, progress, Color.parseColor("#ffffff"))
                }

                4 -> {
                    val text = "继续"
                    setStyle(text, progress, Color.parseColor("#ffffff"))
                }

                5 -> {
                    val text = "安装"
                    setStyle(text, progress, Color.parseColor("#ffffff"))
                }
            }
        }
    }


    private fun setStyle(info: String, progress: Int, textColor: Int) {
        setTextColor(textColor)
        this.setText(info)
    }

    override fun updateProgress(progress: Int) {

    }

    /**
     * @param info 下载应用的包信息
     */
    override fun updateStatus(info: AppInfo) {
        this.setText(info)
    }

    /**
     * A null listener is ignored, so a listener set earlier stays on the inner TextView.
     */
    override fun setOnButtonListener(l: View.OnClickListener?) {
        if (l != null) {
            button?.setOnClickListener(l)
        }
    }

    override fun setProgressBarVisibility(visibility: Int) {

    }

}
