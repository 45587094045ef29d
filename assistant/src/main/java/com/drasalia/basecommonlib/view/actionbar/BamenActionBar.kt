/*
 * A title bar that inflates view_action_bar1 into itself and caches its buttons, titles, check box
 * and download marker. Its setters fill each slot and switch its visibility. Most setters show a
 * slot for a non-zero resource id or non-empty text and otherwise make it INVISIBLE. The right
 * button, the share button and the frame interact: setShareResource swaps between the two buttons,
 * and setRightBtnResource reveals the frame. Colors are given either as resource ids resolved
 * through ContextCompat or as strings parsed by Color.parseColor.
 */
package com.drasalia.basecommonlib.view.actionbar

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.drasalia.basecommonlib.R
import com.drasalia.basecommonlib.view.CustomLottieView

class BamenActionBar : RelativeLayout {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(context)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        initView(context)
    }

    /**
     * Only setHasDownload touches this marker. It uses GONE, so the marker gives up its layout
     * space when hidden.
     */
    private var idIvHaveDownload: ImageView? = null

    fun setHasDownload(ishasDownload: Boolean) {
        if (ishasDownload) {
            idIvHaveDownload?.visibility = View.VISIBLE
        } else {
            idIvHaveDownload?.visibility = View.GONE
        }
    }

    /**
     * These references are filled by initView during construction and are read-only outside the
     * class. They stay null if the layout has no view with the matching id.
     */
    var backBtn: ImageButton? = null
        private set
    var rightBtn: CustomLottieView? = null
        private set
    var rightBtn2: ImageButton? = null
        private set
    var shareBtn: ImageButton? = null
        private set
    var checkBox: CheckBox? = null
        private set
    var frameLayout: FrameLayout? = null
        private set
    private var leftTitle: TextView? = null
    var middleTitle: TextView? = null
        private set
    var rightTitle: TextView? = null
        private set
    var parentView: RelativeLayout? = null
        private set

    private fun initView(context: Context) {
        // Inflating with this bar as root attaches the layout's views under it and returns the bar
        // itself. The lookups below therefore search its new children.
        val view = View.inflate(context, R.layout.view_action_bar1, this)
        backBtn = view.findViewById(R.id.id_ib_view_actionBar_back)
        rightBtn = view.findViewById(R.id.id_tv_view_actionBar_rightBtn)
        rightBtn2 = view.findViewById(R.id.id_tv_view_actionBar_rightBtn2)
        shareBtn = view.findViewById(R.id.id_tv_view_actionBar_share)
        frameLayout = view.findViewById(R.id.frame_layout)
        leftTitle = view.findViewById(R.id.id_tv_view_actionBar_leftTitle)
        middleTitle = view.findViewById(R.id.id_tv_view_actionBar_middleTitle)
        rightTitle = view.findViewById(R.id.id_tv_view_actionBar_rightTitle)
        checkBox = view.findViewById(R.id.id_check_box_actionBar_rightCb)
        parentView = view.findViewById(R.id.id_rl_view_actionBar_container)
        idIvHaveDownload = view.findViewById(R.id.id_iv_have_download)
    }

    fun setBackBtnResource(resourceId: Int) {
        // A zero id means no icon. The button then becomes INVISIBLE, so it keeps its space in the
        // layout.
        if (resourceId != 0) {
            backBtn?.visibility = View.VISIBLE
            backBtn?.setImageResource(resourceId)
        } else {
            backBtn?.visibility = View.INVISIBLE
        }
    }

    fun setRightBtnResource(resourceId: Int) {
        setRightBtnResource(resourceId, false)
    }

    /**
     * With isDownload true, the frame and button are shown but the image is not replaced, so
     * whatever rightBtn already displays stays.
     */
    fun setRightBtnResource(resourceId: Int, isDownload: Boolean) {
        if (resourceId != 0) {
            frameLayout?.visibility = View.VISIBLE
            rightBtn?.visibility = View.VISIBLE
            if (!isDownload) {
                rightBtn?.setImageResource(resourceId)
            }
        } else {
            // Only the button is hidden here; the frame keeps the visibility it already had.
            rightBtn?.visibility = View.INVISIBLE
        }
    }

    fun setRightBtn2Resource(resourceId: Int) {
        if (resourceId != 0) {
            rightBtn2?.visibility = View.VISIBLE
            rightBtn2?.setImageResource(resourceId)
        } else {
            rightBtn2?.visibility = View.INVISIBLE
        }
    }

    /**
     * This overload follows the same rules as the id version, with null taking the place of a zero
     * id.
     */
    fun setRightBtnResource(drawable: Drawable?) {
        if (drawable != null) {
            frameLayout?.visibility = View.VISIBLE
            rightBtn?.visibility = View.VISIBLE
            rightBtn?.setImageDrawable(drawable)
        } else {
            rightBtn?.visibility = View.INVISIBLE
        }
    }

    fun setShareResource(drawable: Drawable?) {
        // The frame is shown in both branches.
        frameLayout?.visibility = View.VISIBLE
        if (drawable != null) {
            // The share and right buttons exclude each other. A drawable shows share and removes
            // the right button with GONE. Null hides share and leaves the right button INVISIBLE,
            // so a later setRightBtnResource can show it again.
            shareBtn?.visibility = View.VISIBLE
            rightBtn?.visibility = View.GONE
            shareBtn?.setImageDrawable(drawable)
        } else {
            shareBtn?.visibility = View.GONE
            rightBtn?.visibility = View.INVISIBLE
        }
    }

    /**
     * 设置背景色
     */
    fun setActionBarBackgroundColor(s: String?) {
        // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException for an unknown color string. The result replaces the
        // container's whole background with a flat color.
        parentView?.background =
            ColorDrawable(Color.parseColor(s))
    }

    /**
     * 设置背景色
     */
    fun setActionBarBackgroundColor(i: Int) {
        // Here i is a color value such as 0xFFFFFFFF.toInt(), not a resource id as in
        // setMiddleTitle(title, i).
        parentView?.background =
            ColorDrawable(i)
    }

    fun setLeftTitle(title: String?, s: String?) {
        // Both the text and the color string must be non-empty; if either is missing, the left
        // title is hidden. This is the only setter for the left title.
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(s)) {
            leftTitle?.text = title
            leftTitle?.setTextColor(Color.parseColor(s))
            leftTitle?.visibility = View.VISIBLE
        } else {
            leftTitle?.visibility = View.INVISIBLE
        }
    }

    fun setMiddleTitle(title: String?, i: Int) {
        if (!TextUtils.isEmpty(title)) {
            middleTitle?.text = title
            // i is a color resource id, resolved against this view's context.
            middleTitle?.setTextColor(ContextCompat.getColor(context, i))
            middleTitle?.visibility = View.VISIBLE
        } else {
            middleTitle?.visibility = View.INVISIBLE
        }
    }

    fun setMiddleTitle(title: String?) {
        // Gives the title-only call a default color resource.
        setMiddleTitle(title, R.color.color_000000)
    }

    fun setMiddleTitle(title: String?, s: String?) {
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(s)) {
            middleTitle?.text = title
            middleTitle?.setTextColor(Color.parseColor(s))
            middleTitle?.visibility = View.VISIBLE
        } else {
            middleTitle?.visibility = View.INVISIBLE
        }
    }

    fun setMiddleTitle(resId: Int, s: String?) {
        // A zero id hides the title. Otherwise the string resource is shown in the parsed color.
        if (resId != 0) {
            middleTitle?.setText(resId)
            middleTitle?.setTextColor(Color.parseColor(s))
            middleTitle?.visibility = View.VISIBLE
        } else {
            middleTitle?.visibility = View.INVISIBLE
        }
    }


    fun setCheckBoxText(text: String?, i: Int) {
        // Empty text hides the check box. i is a color resource id, as in setMiddleTitle.
        if (!TextUtils.isEmpty(text)) {
            checkBox?.text = text
            checkBox?.setTextColor(ContextCompat.getColor(context, i))
            checkBox?.visibility = View.VISIBLE
        } else {
            checkBox?.visibility = View.INVISIBLE
        }
    }

    fun setRightTitle(stringResId: Int, s: String?) {
        // Follows the same id rule as setMiddleTitle(resId, s).
        if (stringResId != 0) {
            rightTitle?.setText(stringResId)
            rightTitle?.setTextColor(Color.parseColor(s))
            rightTitle?.visibility = View.VISIBLE
        } else {
            rightTitle?.visibility = View.INVISIBLE
        }
    }


    fun setRightTitle(title: String?, i: Int) {
        if (!TextUtils.isEmpty(title)) {
            rightTitle?.text = title
            rightTitle?.setTextColor(ContextCompat.getColor(context, i))
            rightTitle?.visibility = View.VISIBLE
        } else {
            rightTitle?.visibility = View.INVISIBLE
        }
    }

    fun setRightTitle(title: String?) {
        // Gives the right title a default color resource when none is passed.
        setRightTitle(title, R.color.color_505050)
    }

    fun setRightTitleVisible(title: String?, i: Int, visible: Int) {
        if (!TextUtils.isEmpty(title)) {
            rightTitle?.text = title
            rightTitle?.setTextColor(ContextCompat.getColor(context, i))
            // Any value other than VISIBLE yields INVISIBLE. For example, passing View.GONE still
            // leaves a blank slot. Text and color are set even when the title ends up hidden.
            if (visible == View.VISIBLE) {
                rightTitle?.visibility = View.VISIBLE
            } else {
                rightTitle?.visibility = View.INVISIBLE
            }
        } else {
            rightTitle?.visibility = View.INVISIBLE
        }
    }


}
