/*
 * A RecyclerView whose height can be capped by a maxHeight layout attribute. The cap is read once
 * at construction and then applied on every measure pass.
 */
package com.drasalia.basecommonlib.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.drasalia.basecommonlib.R

class MaxHeightRecyclerView : RecyclerView {
    /**
     * Zero means no cap. Only the constructors that take attributes read a value, so a view built
     * from code alone stays uncapped.
     */
    private var mMaxHeight: Int = 0

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initialize(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initialize(context, attrs)
    }

    private fun initialize(context: Context, attrs: AttributeSet?) {
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView)
        // When the attribute is absent, the current value of 0 is kept as the default.
        mMaxHeight = typedArray.getLayoutDimension(
            R.styleable.MaxHeightRecyclerView_maxHeight,
            mMaxHeight
        )
        typedArray.recycle()
    }


    /**
     * The parent's height spec is dropped when a cap is set. With maxHeight 300px, even an EXACTLY
     * 500px spec becomes at most 300px, and shorter content can measure smaller.
     */
    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        // 设置了最大高度时，将高度限制在该值以内
        super.onMeasure(widthSpec,
            if (mMaxHeight > 0) MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST)
            else heightSpec)
    }

}
