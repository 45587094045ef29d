/*
 * Extends CoordinatorLayout with the three standard view constructors and passes generic motion
 * events on to the parent class unchanged. It also keeps a scroll factor taken from the theme,
 * computed once and then cached. A three-argument handler reduces a scroll event's vertical axis
 * to a sign but returns false in every case.
 */
package com.drasalia.basecommonlib.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View

import androidx.coordinatorlayout.widget.CoordinatorLayout

class BmCoordinatorLayout : CoordinatorLayout {
    /**
     * Zero marks the factor as not yet resolved, so the theme lookup runs again until a nonzero
     * size has been stored.
     */
    private var mVerticalScrollFactor = 0f
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun onGenericMotionEvent(event: MotionEvent?): Boolean {
        event?.action
        return super.onGenericMotionEvent(event)
    }

    private fun getVerticalScrollFactorCompat(context: Context): Float {
        if (mVerticalScrollFactor == 0f) {
            val value = TypedValue()
            if (!context.theme.resolveAttribute(
                    android.R.attr.listPreferredItemHeight,
                    value,
                    true
                )
            ) {
                throw IllegalStateException(
                    "Expected theme to define listPreferredItemHeight."
                )
            }
            // getDimension converts to pixels with the current display metrics, so a theme value
            // of 64dp at a density of 2.0 caches 128f.
            mVerticalScrollFactor = value.getDimension(context.resources.displayMetrics)
        }
        return mVerticalScrollFactor
    }

    fun onGenericMotionEvent(parent: CoordinatorLayout, child: View, event: MotionEvent): Boolean {
        var verticalScrollSignal = 0
        // Any action other than ACTION_SCROLL leaves the signal at 0.
        if (event.action == MotionEvent.ACTION_SCROLL) {
            val verticalScroll = event.getAxisValue(MotionEvent.AXIS_VSCROLL)
            verticalScrollSignal = when {
                verticalScroll < 0f -> -1//手指向下滑动
                verticalScroll > 0f -> 1//手指向上滑动
                else -> 0
            }
        }
        return false
    }
}
