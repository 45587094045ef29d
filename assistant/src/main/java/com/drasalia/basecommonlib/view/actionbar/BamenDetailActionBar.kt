/*
 * A RelativeLayout that inflates a fixed action bar layout into itself and keeps references to its
 * back button, two right image buttons, three titles, a check box, a container and a download
 * indicator. Every constructor runs initView, so these references are filled before any setter is
 * called. Each setter uses safe calls, so it does nothing if an id is absent from the layout. Most
 * setters pair content with visibility: a non-empty title, non-null drawable or nonzero resource
 * shows the view, and otherwise it becomes INVISIBLE, which keeps its space in the layout. Colours
 * arrive as parseable strings, colour ints or colour resource ids.
 */
package com.drasalia.basecommonlib.view.actionbar

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import com.drasalia.basecommonlib.R

/**
 * 自定义通用标题栏封装类
 *
 */
class BamenDetailActionBar : RelativeLayout {

    /**
     * Public getters with private setters let callers reach the inflated widgets, for example to
     * attach click listeners, while only initView assigns them.
     */
    var backBtn: ImageButton? = null
        private set
    var rightBtn: ImageButton? = null
        private set
    var rightBtn2: ImageButton? = null
        private set
    private var leftTitle: TextView? = null
    var middleTitle: TextView? = null
        private set
    var rightTitle: TextView? = null
        private set
    var parentView: RelativeLayout? = null
        private set
    var checkBox: CheckBox? = null
        private set
    /**
     * Changed only through setHasDownload.
     */
    private var idIvHaveDownload: ImageView? = null

    /**
     * Each constructor calls initView after super, so the child views exist as soon as
     * construction finishes.
     */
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

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        initView(context)
    }
 /**
  * Unlike the other setters this uses GONE, so a hidden indicator gives up its space in the
  * layout.
  */
 fun setHasDownload(ishasDownload:Boolean){
     if (ishasDownload){
         idIvHaveDownload?.visibility=View.VISIBLE
     }else{
         idIvHaveDownload?.visibility=View.GONE
     }

 }
    private fun initView(context: Context) {
        // Inflating with this as root attaches the layout's views as children of this bar, and the
        // returned view is the bar itself, so each findViewById below searches the attached tree.
        val view = inflate(context, R.layout.view_detail_action_bar, this)
        backBtn = view.findViewById(R.id.id_ib_view_actionBar_back)
        rightBtn = view.findViewById(R.id.id_tv_view_actionBar_rightBtn)
        rightBtn2 = view.findViewById(R.id.id_tv_view_actionBar_rightBtn2)
        leftTitle = view.findViewById(R.id.id_tv_view_actionBar_leftTitle)
        middleTitle = view.findViewById(R.id.id_tv_view_actionBar_middleTitle)
        rightTitle = view.findViewById(R.id.id_tv_view_actionBar_rightTitle)
        checkBox = view.findViewById(R.id.id_check_box_actionBar_rightCb)
        parentView = view.findViewById(R.id.id_rl_view_actionBar_container)
        idIvHaveDownload = view.findViewById(R.id.id_iv_have_download)
    }

    fun setBackBtnResource(@DrawableRes resourceId: Int) {
        // Zero is never a valid resource id, so passing 0 hides the button. INVISIBLE keeps its
        // size, so neighbouring views stay where they are.
        if (resourceId != 0) {
            backBtn?.visibility = VISIBLE
            backBtn?.setImageResource(resourceId)
        } else {
            backBtn?.visibility = INVISIBLE
        }

    }

    fun setRightBtnResource(@DrawableRes resourceId: Int) {
        if (resourceId != 0) {
            rightBtn?.visibility = VISIBLE
            rightBtn?.setImageResource(resourceId)
        } else {
            rightBtn?.visibility = INVISIBLE
        }

    }
    fun setRightBtn2Resource(@DrawableRes resourceId: Int) {
        if (resourceId != 0) {
            rightBtn2?.visibility = VISIBLE
            rightBtn2?.setImageResource(resourceId)
        } else {
            rightBtn2?.visibility = INVISIBLE
        }

    }
    /**
     * Drawable overload of the same rule: a null drawable hides the button.
     */
    fun setRightBtnResource(drawable: Drawable?) {
        if (drawable != null) {
            rightBtn?.visibility = VISIBLE
            rightBtn?.setImageDrawable(drawable)
        } else {
            rightBtn?.visibility = INVISIBLE
        }

    }

    /**
     * Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB"; for example "#FF0000" gives
     * opaque red. A string it cannot parse throws IllegalArgumentException.
     */
    fun setActionBarBackgroundColor(colorStr: String?) {
        parentView?.setBackground(ColorDrawable(Color.parseColor(colorStr)))
    }

    fun setActionBarBackgroundColor(@ColorInt colorInt: Int) {
        parentView?.setBackground(ColorDrawable(colorInt))
    }

    /**
     * Both the title and the colour must be non-empty. Otherwise the view is only hidden, and its
     * previous text and colour stay in place.
     */
    fun setLeftTitle(title: String?, colorStr: String?) {
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(colorStr)) {
            leftTitle?.text = title
            leftTitle?.setTextColor(Color.parseColor(colorStr))
            leftTitle?.visibility = VISIBLE
        } else {
            leftTitle?.visibility = INVISIBLE
        }

    }
    /**
     * The colour resource is resolved through ContextCompat against this view's context.
     */
    fun setMiddleTitle(title: String?, @ColorRes colorId:Int) {
        if (!TextUtils.isEmpty(title)) {
            middleTitle?.text = title
            middleTitle?.setTextColor(ContextCompat.getColor(context,colorId))
            middleTitle?.visibility = VISIBLE
        } else {
            middleTitle?.visibility = INVISIBLE
        }

    }
    /**
     * Applies the default colour resource R.color.color_000000.
     */
    fun setMiddleTitle(title: String?) {
        setMiddleTitle(title,R.color.color_000000)
    }
    fun setMiddleTitle(title: String?, colorStr: String?) {
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(colorStr)) {
            middleTitle?.text = title
            middleTitle?.setTextColor(Color.parseColor(colorStr))
            middleTitle?.visibility = VISIBLE
        } else {
            middleTitle?.visibility = INVISIBLE
        }

    }
    /**
     * Only titleResId decides visibility here. colorStr is not checked and goes straight to
     * Color.parseColor.
     */
    fun setMiddleTitle(titleResId: Int, colorStr: String?) {
        if (titleResId != 0) {
            middleTitle?.setText(titleResId)
            middleTitle?.setTextColor(Color.parseColor(colorStr))
            middleTitle?.visibility = VISIBLE
        } else {
            middleTitle?.visibility = INVISIBLE
        }

    }

    /**
     * Follows the same show-or-hide rule as the title setters, applied to the check box label.
     */
    fun setCheckBoxText(title: String?, @ColorRes colorId:Int) {
        if (!TextUtils.isEmpty(title)) {
            checkBox?.text = title
            checkBox?.setTextColor(ContextCompat.getColor(context,colorId))
            checkBox?.visibility = VISIBLE
        } else {
            checkBox?.visibility = INVISIBLE
        }

    }
    /**
     * As with the middle title overload, only a nonzero titleResId shows the view.
     */
    fun setRightTitle(titleResId: Int, colorStr: String?) {
        if (titleResId != 0) {
            rightTitle?.setText(titleResId)
            rightTitle?.setTextColor(Color.parseColor(colorStr))
            rightTitle?.visibility = VISIBLE
        } else {
            rightTitle?.visibility = INVISIBLE
        }

    }
    fun setRightTitle(title: String?, @ColorRes colorId:Int) {
        if (!TextUtils.isEmpty(title)) {
            rightTitle?.text = title
            rightTitle?.setTextColor(ContextCompat.getColor(context,colorId))
            rightTitle?.visibility = VISIBLE
        } else {
            rightTitle?.visibility = INVISIBLE
        }

    }
    /**
     * Applies the default colour resource R.color.color_505050.
     */
    fun setRightTitle(title:String?) {
        setRightTitle(title,R.color.color_505050)
    }
    /**
     * Text and colour are applied even when the title ends up hidden. Any visible value other than
     * View.VISIBLE becomes INVISIBLE, so passing View.GONE keeps the view's space rather than
     * collapsing it.
     */
    fun setRightTitleVisible(title: String?,@ColorRes colorId:Int, visible:Int) {
        if (!TextUtils.isEmpty(title)) {
            rightTitle?.text = title
            rightTitle?.setTextColor(ContextCompat.getColor(context,colorId))
            if (visible==View.VISIBLE){
                rightTitle?.visibility = VISIBLE
            }else{
                rightTitle?.visibility = INVISIBLE
            }

        } else {
            rightTitle?.visibility = INVISIBLE
        }

    }

}
