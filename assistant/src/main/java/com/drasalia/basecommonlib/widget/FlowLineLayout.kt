/*
 * Places children in rows. Both passes walk the children in order with a running x and wrap when
 * the next child would overrun the width. For children to land where their sizes were counted,
 * onLayout must keep the same wrapping rule as onMeasure. Each row is as tall as its tallest
 * child, and rows stack with no gap.
 */
package com.drasalia.basecommonlib.widget

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup

/**
 * Lays its children out left to right, starting a new line where the next child would not fit
 * the width (the app detail's keyword and tag rows).
 */
open class FlowLineLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewGroup(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // When the width is unspecified, nothing wraps and all children share one row.
        val limit = if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) Int.MAX_VALUE else width
        var x = 0
        var y = 0
        var lineHeight = 0
        var widest = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            measureChild(child, widthMeasureSpec, heightMeasureSpec)
            // The x > 0 check puts a child wider than the limit alone on a row instead of opening
            // an empty row first. Example: with limit 300 and widths 120, 120, 120, the third
            // child gives 360 > 300, so it starts row two and widest stays 240.
            if (x > 0 && x + child.measuredWidth > limit) {
                x = 0
                y += lineHeight
                lineHeight = 0
            }
            x += child.measuredWidth
            widest = maxOf(widest, x)
            lineHeight = maxOf(lineHeight, child.measuredHeight)
        }
        setMeasuredDimension(resolveSize(widest, widthMeasureSpec), resolveSize(y + lineHeight, heightMeasureSpec))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var x = 0
        var y = 0
        var lineHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (x > 0 && x + child.measuredWidth > r - l) {
                x = 0
                y += lineHeight
                lineHeight = 0
            }
            child.layout(x, y, x + child.measuredWidth, y + child.measuredHeight)
            x += child.measuredWidth
            lineHeight = maxOf(lineHeight, child.measuredHeight)
        }
    }
}
