/*
 * Keeps a fractional tab position, updated by onPageScrolled and onPageSelected, that onDraw turns
 * into a rectangle. Splitting the view's width evenly by the tab count gives each tab's slot, and
 * the line is centred in the slot at that position. In MODE_MATCH_EDGE the line fills the whole
 * slot. Its height is lineHeight, or the full view height when lineHeight is not set.
 */
package com.lanberix.assistant.cloudphone.ui.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * A rounded line under the selected tab. In MODE_EXACTLY the line has lineWidth and is centred
 * under the tab; it slides between tabs as the pager scrolls.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_MATCH_EDGE = 0;
    /**
     * Any mode other than MODE_EXACTLY draws the line as wide as a tab.
     */
    public static final int MODE_EXACTLY = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF line = new RectF();
    private int mode = MODE_MATCH_EDGE;
    private float lineWidth;
    private float lineHeight;
    private float roundRadius;
    /**
     * Tab index plus scroll fraction; for example, 1.5 is halfway from tab 1 to tab 2.
     */
    private float position;
    /**
     * Kept at least 1, so the width division in onDraw never divides by zero.
     */
    private int tabCount = 1;

    public LinePagerIndicator(Context context) {
        super(context);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
    }

    public void setColors(Integer... colors) {
        // Only the first colour is used; an empty call leaves the paint's colour unchanged.
        if (colors.length > 0) paint.setColor(colors[0]);
    }

    void setTabCount(int tabCount) {
        // Counts of 0 or less become 1.
        this.tabCount = Math.max(1, tabCount);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position + positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        this.position = position;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float tabWidth = getWidth() / (float) tabCount;
        float width = mode == MODE_EXACTLY ? lineWidth : tabWidth;
        // For example, a 300 px view with 3 tabs gives 100 px slots; in MODE_EXACTLY with
        // lineWidth 20 at position 1.5, the line runs from 190 to 210.
        float left = tabWidth * position + (tabWidth - width) / 2;
        // A lineHeight of 0 or less makes the line fill the view's full height.
        float height = lineHeight > 0 ? lineHeight : getHeight();
        // The rectangle is anchored to the view's bottom edge.
        line.set(left, getHeight() - height, left + width, getHeight());
        canvas.drawRoundRect(line, roundRadius, roundRadius, paint);
    }
}
