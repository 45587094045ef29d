/*
 * Lays out at most the first three children from left to right, wrapping into rows by the width
 * left between the paddings. onMeasure and onLayout each walk those children on their own.
 * onMeasure sizes the group from the children that fit on the first line. onLayout groups the
 * children into rows in mAllViews and mLineHeight and places at most two rows. Both passes cast
 * child params to MarginLayoutParams, which the layout-params overrides guarantee.
 */
package com.drasalia.basecommonlib.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import kotlin.math.max

class FlowLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    ViewGroup(context, attrs, defStyle) {

    /**
     * 存储所有的View，按行记录
     */
    private val mAllViews: MutableList<MutableList<View>> = ArrayList()

    /**
     * 记录每一行的最大高度
     */
    private val mLineHeight: MutableList<Int> = ArrayList()

    /**
     * Width and height grow only from children that fit on the first line. For example, with 100px
     * free and children 40, 40 and 40 wide and 20, 30 and 25 high, it measures 80 by 30 plus
     * padding.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val specWidthSize = MeasureSpec.getSize(widthMeasureSpec)
        val specWidthMode = MeasureSpec.getMode(widthMeasureSpec)
        val specHeightSize = MeasureSpec.getSize(heightMeasureSpec)
        val specHeightMode = MeasureSpec.getMode(heightMeasureSpec)

        var width = 0// 自己测得宽
        var height = 0// 自己测得高

        var lineHeight = 0//行高
        var lineWidth = 0//行宽
        var lineCount = 0//行数

        val cCount = childCount
        // 最多只处理前3个子元素
        val needShowCount = if (cCount > 3) 3 else cCount
        // 遍历每个子元素
        for (i in 0 until needShowCount) {
            val child = getChildAt(i)

            // 测量每一个child的宽高
            measureChild(child, widthMeasureSpec, heightMeasureSpec)
            // 得到child的lp
            val lp = child.layoutParams as MarginLayoutParams

            // 当前子空间实际占据的宽度
            val childWidth = child.measuredWidth + lp.leftMargin + lp.rightMargin
            // 当前子空间实际占据的高度
            val childHeight = child.measuredHeight + lp.topMargin + lp.bottomMargin

            /*
             * 如果加入当前child会超出最大宽度，只累计行数；lineCount自增后不小于1，因此不会开启新行
             */
            if (lineWidth + childWidth > specWidthSize - paddingLeft - paddingRight) {
                lineCount++
                if (lineCount < 1) {
                    width = Math.max(width, lineWidth)
                    lineWidth = childWidth// 重置lineWidth
                    height += lineHeight // 记录行高
                    lineHeight = childHeight // 重置lineHeight
                }
            } else {
                // 否则累加值lineWidth，lineHeight取最大高度
                lineWidth += childWidth
                lineHeight = max(lineHeight, childHeight)
            }
            // 如果是最后一个，则将当前记录的最大宽度和当前lineWidth做比较
            if (i == needShowCount - 1) {
                width = Math.max(lineWidth, width)
                height += lineHeight
            }
        }

        // Under AT_MOST or UNSPECIFIED, the content size plus padding is used without clamping to
        // the spec size.
        val finalWidth = if (specWidthMode == MeasureSpec.EXACTLY) specWidthSize else {
            width + paddingLeft + paddingRight
        }

        val finalHeight = if (specHeightMode == MeasureSpec.EXACTLY) specHeightSize else {
            height + paddingTop + paddingBottom
        }

        setMeasuredDimension(finalWidth, finalHeight)
    }

    /**
     * Both row lists are rebuilt on every pass, so they hold only the current grouping. With no
     * children, one empty row of height 0 is recorded and nothing is placed.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        mAllViews.clear()
        mLineHeight.clear()

        // Row breaks use the view's final width, not the measure spec.
        val width = this.width
        var lineWidth = 0
        var lineHeight = 0

        var lineViews: MutableList<View>? = ArrayList()

        val cCount = childCount//子控件数量
        val needShowCount = if (cCount > 3) 3 else cCount
        for (i in 0 until needShowCount) {
            val child = getChildAt(i)
            val cLp = child.layoutParams as MarginLayoutParams

            val childWidth = child.measuredWidth//测量的宽
            val childHeight = child.measuredHeight//测量的高

            //换行，当前行已经超出控件宽
            if (childWidth + lineWidth + cLp.leftMargin + cLp.rightMargin > width - paddingLeft - paddingRight) {
                //记录行高
                mLineHeight.add(lineHeight)
                //记录当前行的Views
                mAllViews.add(lineViews!!)

                //重置行的宽高
                lineWidth = 0
                // A new row starts with the wrapping child's height including margins. If the very
                // first child is already too wide, an empty row of height 0 is stored before it.
                lineHeight = cLp.topMargin + childHeight + cLp.bottomMargin
                //重置views
                lineViews = ArrayList()
            }
            // Continuing the earlier example, three 40px children in 100px give rows [first,
            // second] of height 30 and [third] of height 25, so the third child sits 30px below
            // the first.
            lineWidth += childWidth + cLp.leftMargin + cLp.rightMargin
            lineHeight = max(lineHeight, childHeight + cLp.topMargin + cLp.bottomMargin)
            lineViews?.add(child)

        }
        // 记录最后一行
        mLineHeight.add(lineHeight)
        mAllViews.add(lineViews!!)

        // 设置子View位置
        var left = paddingLeft
        var top = paddingTop

        // 行数
        val lineCount = mAllViews.size

        for (i in 0 until lineCount) {
            // 最多只摆放两行
            if (i > 1) {
                // Rows from the third on are grouped but never placed, so their children keep the
                // position they last had.
                return
            }
            lineViews = mAllViews[i]
            lineHeight = mLineHeight[i]

            // 遍历每列
            for (j in lineViews.indices) {
                val child = lineViews[j]
                // A GONE child still takes up its measured width when rows are grouped, but it is
                // not placed.
                if (child.visibility == GONE) {
                    continue
                }
                val clp = child.layoutParams as MarginLayoutParams
                val lc = left + clp.leftMargin
                val tc = top + clp.topMargin
                val rc = lc + child.measuredWidth
                val bc = tc + child.measuredHeight
                child.layout(lc, tc, rc, bc)
                left += child.measuredWidth + clp.rightMargin + clp.leftMargin
            }
            left = paddingLeft
            top += lineHeight
        }
    }

    override fun generateLayoutParams(attrs: AttributeSet): LayoutParams? {
        return MarginLayoutParams(context, attrs)
    }

    override fun generateDefaultLayoutParams(): LayoutParams {
        return MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
    }

    override fun generateLayoutParams(p: LayoutParams): LayoutParams {
        return MarginLayoutParams(p)
    }

    /**
     * Returning false for other params makes ViewGroup convert them through
     * generateLayoutParams(p) when a child is added. This keeps the MarginLayoutParams casts in
     * both passes from failing.
     */
    override fun checkLayoutParams(p: LayoutParams?): Boolean {
        return p is MarginLayoutParams
    }

}
