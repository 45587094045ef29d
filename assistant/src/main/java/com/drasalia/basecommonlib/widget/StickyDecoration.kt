/*
 * Draws group bands over a RecyclerView in two steps. getItemOffsets reserves headerHeight above
 * every row that starts a group. onDrawOver paints bands into that space, plus one pinned band for
 * the first visible row that has a name. Both steps call getStickyHeaderName, so it must give the
 * same name for a position every time it is asked.
 */
package com.drasalia.basecommonlib.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Group headers over a list: a row whose header name differs from the row before it gets a
 * header band above it, and the band of the group at the top stays pinned while its rows scroll.
 * getStickyHeaderName gives a row's group ("" for none).
 */
abstract class StickyDecoration(context: Context?) : RecyclerView.ItemDecoration() {

    private val density = context?.resources?.displayMetrics?.density ?: 1f
    /**
     * This is 32dp in pixels; with a null context the density is 1, so it is 32px.
     */
    private val headerHeight = (32 * density).toInt()
    private val background = Paint().apply { color = Color.parseColor("#F4F4F4") }
    private val text = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#323232")
        textSize = 14 * density
    }

    abstract fun getStickyHeaderName(pos: Int): String

    /** Whether the row at pos starts a group. */
    fun isGroupStart(pos: Int): Boolean {
        val name = getStickyHeaderName(pos)
        // An empty name never starts a group, and a row whose name matches the row above shares
        // that row's band.
        return name.isNotEmpty() && (pos == 0 || name != getStickyHeaderName(pos - 1))
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val pos = parent.getChildAdapterPosition(view)
        outRect.top = if (pos != RecyclerView.NO_POSITION && isGroupStart(pos)) headerHeight else 0
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        var pinned = false
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val pos = parent.getChildAdapterPosition(child)
            if (pos == RecyclerView.NO_POSITION) continue
            val name = getStickyHeaderName(pos)
            if (name.isEmpty()) continue
            if (!pinned) {
                // The top group's band stays at the top until the next group's band pushes it up.
                var bottom = maxOf(headerHeight, child.top)
                val next = parent.getChildAt(i + 1)
                if (next != null) {
                    val nextPos = parent.getChildAdapterPosition(next)
                    // Example: the next group's row at top 150 puts its band top at 54, which is
                    // above 96. The pinned band's bottom moves to 54, so it slides up ahead of the
                    // new band.
                    if (nextPos != RecyclerView.NO_POSITION && isGroupStart(nextPos) && next.top - headerHeight < bottom) {
                        bottom = next.top - headerHeight
                    }
                }
                drawHeader(c, parent, name, bottom)
                pinned = true
            } else if (isGroupStart(pos)) {
                // Group starts below the pinned one draw their band in the offset space just above
                // the row.
                drawHeader(c, parent, name, child.top)
            }
        }
    }

    private fun drawHeader(c: Canvas, parent: RecyclerView, name: String, bottom: Int) {
        val top = bottom - headerHeight
        c.drawRect(parent.paddingLeft.toFloat(), top.toFloat(), (parent.width - parent.paddingRight).toFloat(), bottom.toFloat(), background)
        // The baseline sits half the spare height above bottom: with height 96 and text size 42 it
        // is 27px up. The text starts 12dp in from the left padding.
        c.drawText(name, parent.paddingLeft + 12 * density, bottom - (headerHeight - text.textSize) / 2, text)
    }
}
