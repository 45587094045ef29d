/*
 * Provides the download/launch button of an app detail screen: a FrameLayout that inflates a
 * data-bound layout holding a status label and a progress bar. It implements
 * IUpdateDownloadButton, so download code can push progress and AppInfo changes into it.
 * updateStatus and setText(AppInfo) turn an AppInfo into a label, a progress value, a progress
 * drawable and a background, checking appstatus before state. Every one of those paths goes
 * through setStyle and so through setText(CharSequence), which also resizes the button when
 * isAutoSize is set. isScript, which isNoAppScript sets, works together with the sign field to
 * choose between the blue and the red colour schemes.
 */
package com.drasalia.basecommonlib.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil

import com.drasalia.basecommonlib.R
import com.drasalia.basecommonlib.databinding.ButtonAppDetailsProgressBinding
import com.drasalia.basecommonlib.download.interfaces.IUpdateDownloadButton
import com.drasalia.downframework.data.entity.AppInfo

import me.jessyan.autosize.utils.AutoSizeUtils

class AppDetailProgressButton : FrameLayout, IUpdateDownloadButton {
    /**
     * When true, the cases that check sign == "0" fall back to the red background and the plain
     * progress drawable.
     */
    private var isScript = false
    var binding: ButtonAppDetailsProgressBinding? = null

    fun isNoAppScript(isScript: Boolean) {
        this.isScript = isScript
    }

    /**
     * This is the label for states -1 and 8; a caller can replace it before the next status
     * update.
     */
    var downString: String = "下载"
    /**
     * Read on every setText call; when true, each text change also rewrites this view's width.
     */
    var isAutoSize: Boolean = false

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
        // getSystemService returns a nullable value, so a missing service throws here; otherwise
        // the result is cast to LayoutInflater below.
        val inflater = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) ?: throw NullPointerException("null cannot be cast to non-null type android.view.LayoutInflater")

        // attachToRoot is true, so the inflated layout becomes a child of this FrameLayout, and
        // binding keeps its views for all later updates.
        binding = DataBindingUtil.inflate(
            inflater as LayoutInflater, R.layout.button_app_details_progress, this, true
        )
    }


    fun setText(text: CharSequence?) {
        binding?.tvAppStatus?.apply {
            this.text = text
            if (isAutoSize) {
                // widen the whole button to fit the text plus padding
                val length = getTextViewLength(binding!!.tvAppStatus) + AutoSizeUtils.dp2px(
                    this@AppDetailProgressButton.context,
                    40f
                )
                // The width is the measured text width in pixels plus 40dp. For example, text
                // measuring 150px on a screen where 40dp is 120px gives 270px. The layoutParams
                // are changed in place and then assigned back so that a new layout is requested.
                // They must already exist, so the view needs params from its parent or from a
                // caller before this runs.
                val params = this@AppDetailProgressButton.layoutParams.apply {
                    this.width = length.toInt()
                }
                this@AppDetailProgressButton.layoutParams = params
            }
        }
    }

    private fun getTextViewLength(textView: TextView): Float {
        // The TextView's own paint is used, so its current text size and typeface count; padding
        // is not part of this figure.
        val paint = textView.paint
        val text: String = textView.text.toString()
        return paint.measureText(text)
    }

    fun setTextSize(sp: Int) {
        binding?.tvAppStatus?.apply {
            // The Float setter reads the value as sp.
            textSize = sp.toFloat()
        }
    }

    fun setTextColor(@ColorInt color: Int) {
        binding?.tvAppStatus?.apply {
            setTextColor(color)
        }
    }


    fun setProgress(progress: Int) {
        binding?.appProgressBar?.apply {
            this.progress = progress
        }

    }


    /**
     * 设置样式
     *
     * @param appInfo 应用信息
     */
    fun setText(appInfo: AppInfo?) {
        // A null AppInfo leaves the button unchanged.
        if(appInfo==null)return
        binding?.apply {
            val progress = appInfo.progress
            // appstatus 1, 2 and 4 take precedence over state and return early. Status 1 leaves
            // the progress bar's visibility as it was.
            if (appInfo.appstatus == 1) {
                setStyle("安装中", progress, Color.parseColor("#ffffff"))
                setBackgroundResource(R.drawable.bm_shape_bg_color_ff5343_r22)
                return
            }
            if (appInfo.appstatus == 2) {
                appProgressBar.visibility = View.GONE
                var starTitle = "启动"
                // For example, sign "3" gives "启动脚本版". Sign "0" gets a suffix only when
                // hasSpeedEdition is true, and any other sign keeps the plain label.
                if (appInfo.sign == "2" || appInfo.sign == "1") {
                    starTitle += "变速版"
                } else if (appInfo.sign == "3") {
                    starTitle += "脚本版"
                } else if (appInfo.hasSpeedEdition && appInfo.sign == "0") {
                    starTitle += "绿色版"
                }
                setStyle(starTitle, progress, Color.parseColor("#ffffff"))
                setBackgroundResource(R.drawable.bm_shape_bg_color_8bcc00_r22)
                return
            }
            if (appInfo.appstatus == 4) {
                appProgressBar.visibility = View.GONE
                val starTitle = "开始玩"
                setStyle(starTitle, progress, Color.parseColor("#ffffff"))
                setBackgroundResource(R.drawable.bm_shape_bg_color_ff5343_r22)
                return
            }
            // Inside binding.apply, setStyle, setBackgroundResource and context resolve to this
            // button, while appProgressBar is the binding's view. A state not listed below changes
            // nothing.
            when (appInfo.state) {
                7 -> {
                    appProgressBar.visibility = View.GONE
                    setStyle("更新游戏", progress, Color.parseColor("#ffffff"))
                    setBackgroundResource(R.drawable.bm_shape_bg_color_18c2d0_r22)
                }
                -1, 8 -> {
                    appProgressBar.visibility = View.GONE
                    setStyle(downString, progress, Color.parseColor("#ffffff"))
                    if (appInfo.sign == "0" && !isScript) {
                        setBackgroundResource(R.drawable.bm_shape_bg_color_0089ff_r22)
                    } else {
                        setBackgroundResource(R.drawable.bm_shape_bg_color_ff5343_r22)
                    }
                }
                2 -> {
                    appProgressBar.visibility = View.VISIBLE
                    // For example, progress 37 shows "37%", a visible bar at 37 and the grey
                    // background. The drawable depends on sign and isScript, the same way as the
                    // coloured cases.
                    setStyle("${appInfo.progress}%", progress, Color.parseColor("#ffffff"))
                    if (appInfo.sign == "0" && !isScript) {
                        appProgressBar.progressDrawable =
                            ContextCompat.getDrawable(context, R.drawable.app_shape_sign_progress_new)
                    } else {
                        appProgressBar.progressDrawable =
                            ContextCompat.getDrawable(context, R.drawable.app_shape_progress_drawable)
                    }
                    setBackgroundResource(R.drawable.bm_shape_bg_color_c4c4c4_r22)
                }
                3, 6 -> {
                    appProgressBar.visibility = View.GONE
                    setStyle("重试", progress, Color.parseColor("#ffffff"))
                    setBackgroundResource(R.drawable.bm_shape_bg_color_c4c4c4_r22)
                }
                // State 4 keeps the bar visible at the given progress, unlike every other state in
                // this when except 2.
                4 -> {
                    appProgressBar.visibility = View.VISIBLE
                    setStyle("继续", progress, Color.parseColor("#ffffff"))
                    if (appInfo.sign == "0" && !isScript) {
                        appProgressBar.progressDrawable =
                            ContextCompat.getDrawable(context, R.drawable.app_shape_sign_progress_new)
                    } else {
                        appProgressBar.progressDrawable =
                            ContextCompat.getDrawable(context, R.drawable.app_shape_progress_drawable)
                    }
                    setBackgroundResource(R.drawable.bm_shape_bg_color_c4c4c4_r22)
                }
                0 -> {
                    appProgressBar.visibility = View.GONE
                    setStyle("等待", progress, Color.parseColor("#ffffff"))
                    setBackgroundResource(R.drawable.bm_shape_bg_color_c4c4c4_r22)
                }
                5 -> {
                    appProgressBar.visibility = View.GONE
                    setStyle("安装", progress, Color.parseColor("#ffffff"))
                    if (appInfo.sign == "0" && !isScript) {
                        setBackgroundResource(R.drawable.bm_shape_bg_color_0089ff_r22)
                    } else {
                        setBackgroundResource(R.drawable.bm_shape_bg_color_ff5343_r22)
                    }
                }
                9 -> {
                    appProgressBar.visibility = View.GONE
                    setStyle("检验中", progress, Color.parseColor("#ffffff"))
                    setBackgroundResource(R.drawable.bm_shape_bg_color_ff5343_r22)
                }
                1 -> {
                    appProgressBar.visibility = View.GONE
                    setStyle("暂停", progress, Color.parseColor("#ffffff"))
                    setBackgroundResource(R.drawable.bm_shape_bg_color_c4c4c4_r22)
                }
            }
        }
    }

    private fun setStyle(text: String, progress: Int, textColor: Int) {
        // Colour and text are set before progress. setText may also resize the button when
        // isAutoSize is on.
        setTextColor(textColor)
        setText(text)
        setProgress(progress)
    }

    override fun updateProgress(progress: Int) {
        // This has the same effect as setProgress: only the bar moves, and the label keeps its
        // last text.
        binding?.appProgressBar?.apply {
            this.progress = progress
        }
    }

    override fun updateStatus(info: AppInfo) {
        setText(info)
    }

    override fun setProgressBarVisibility(visibility: Int) {
        binding?.appProgressBar?.apply {
            this.visibility=visibility
        }
    }

    override fun setOnButtonListener(l: OnClickListener) {
        // The listener goes on the status TextView, not on this FrameLayout.
        binding?.tvAppStatus?.setOnClickListener(l)
    }
}
