/*
 * Tab title for a MagicIndicator strip that blends text color and scale with the page scroll, then
 * switches font weight when a page settles; onEnter and onLeave get a 0..1 fraction, and the
 * colors come from the inherited mNormalColor and mSelectedColor.
 */
package com.lanberix.assistant.widget

import android.content.Context
import android.graphics.Typeface

import net.lucode.hackware.magicindicator.buildins.ArgbEvaluatorHolder

/**
 * 既有颜色渐变又有缩放效果的指示器标题
 */
class BmAppDetailTransitionPagerTitleView : BmSimplePagerTitleView {
    /**
     * Scale climbs from minScale to 1; with 0.75, an enterPercent of 0.5 gives 0.875.
     */
    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
        setTextColor(ArgbEvaluatorHolder.eval(enterPercent, this.mNormalColor, this.mSelectedColor))
        setScaleX(minScale + (1.0f - minScale) * enterPercent)
        setScaleY(minScale + (1.0f - minScale) * enterPercent)
    }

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

    constructor(context: Context) : super(context) {}

    /**
     * Smallest scale of an unselected title, read again on each scroll callback.
     */
    var minScale: Float = 0.75f

}
