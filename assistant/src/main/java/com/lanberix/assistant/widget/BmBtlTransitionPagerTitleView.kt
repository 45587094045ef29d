/*
 * Pager tab title whose text color and scale track the scroll fraction passed to onEnter and
 * onLeave, and whose weight turns bold on onSelected and normal on onDeselected; both states keep
 * an 18 sp size.
 */
package com.lanberix.assistant.widget

import android.content.Context
import android.graphics.Typeface

import net.lucode.hackware.magicindicator.buildins.ArgbEvaluatorHolder

/**
 * 既有颜色渐变又有缩放效果的指示器标题
 */
class BmBtlTransitionPagerTitleView : BmSimplePagerTitleView {

    constructor(context: Context) : super(context){
    }

    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
        setTextColor(ArgbEvaluatorHolder.eval(enterPercent, this.mNormalColor, this.mSelectedColor))
        setScaleX(minScale + (1.0f - minScale) * enterPercent)
        setScaleY(minScale + (1.0f - minScale) * enterPercent)
    }

    /**
     * Mirror of onEnter: scale falls from 1 to minScale, so a leavePercent of 1 with 0.75 leaves
     * the title at three quarters size.
     */
    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
        setTextColor(ArgbEvaluatorHolder.eval(leavePercent, this.mSelectedColor, this.mNormalColor))
        setScaleX(1.0f + (minScale - 1.0f) * leavePercent)
        setScaleY(1.0f + (minScale - 1.0f) * leavePercent)
    }

    override fun onSelected(index: Int, totalCount: Int) {
        typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        setTextSize(18f)
    }

    override fun onDeselected(index: Int, totalCount: Int) {
        typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        setTextSize(18f)
    }

    /**
     * A new value takes effect on the next scroll callback, not at once.
     */
    var minScale: Float = 0.75f

}
