// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), which no registry serves.
// A rounded line along the bottom under the selected title, following the pager as it scrolls.
// MODE_EXACTLY draws it lineWidth wide, centred under the title; MODE_MATCH_EDGE spans the title.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import net.lucode.hackware.magicindicator.buildins.ArgbEvaluatorHolder;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LinePagerIndicator extends View implements IPagerIndicator {

    /**
     * There is no counterpart here to the library's MODE_WRAP_CONTENT (1).
     */
    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_EXACTLY = 2;

    private int mode = MODE_MATCH_EDGE;
    private Interpolator startInterpolator = new LinearInterpolator();
    private Interpolator endInterpolator = new LinearInterpolator();
    private float lineHeight;
    private float lineWidth;
    private float roundRadius;
    private List<Integer> colors = new ArrayList<>();
    private List<PositionData> positions = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF line = new RectF();

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
        lineWidth = 10 * context.getResources().getDisplayMetrics().density;
    }

    public int getMode() {
        return mode;
    }

    public Interpolator getStartInterpolator() {
        return startInterpolator;
    }

    public Interpolator getEndInterpolator() {
        return endInterpolator;
    }

    public float getRoundRadius() {
        return roundRadius;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public float getLineHeight() {
        return lineHeight;
    }

    /**
     * Any value is accepted, and every value but MODE_EXACTLY acts as mode 0; the library's
     * setMode throws IllegalArgumentException for an unknown mode.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setStartInterpolator(Interpolator interpolator) {
        startInterpolator = interpolator == null ? new LinearInterpolator() : interpolator;
    }

    public void setEndInterpolator(Interpolator interpolator) {
        endInterpolator = interpolator == null ? new LinearInterpolator() : interpolator;
    }

    public void setColors(Integer... colors) {
        this.colors = Arrays.asList(colors);
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
        invalidate();
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public RectF getLineRect() {
        return line;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRoundRect(line, roundRadius, roundRadius, paint);
    }

    private float left(PositionData p) {
        return mode == MODE_EXACTLY ? p.horizontalCenter() - lineWidth / 2 : p.mLeft;
    }

    private float right(PositionData p) {
        return mode == MODE_EXACTLY ? p.horizontalCenter() + lineWidth / 2 : p.mRight;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (positions.isEmpty()) {
            return;
        }
        PositionData current = positions.get(Math.min(position, positions.size() - 1));
        // Past the last title this clamps to it, so the line stops there; the library extrapolates
        // a position one title further on.
        PositionData next = positions.get(Math.min(position + 1, positions.size() - 1));
        if (!colors.isEmpty()) {
            int c1 = colors.get(Math.abs(position) % colors.size());
            int c2 = colors.get(Math.abs(position + 1) % colors.size());
            paint.setColor(ArgbEvaluatorHolder.eval(positionOffset, c1, c2));
        }
        line.left = left(current) + (left(next) - left(current)) * startInterpolator.getInterpolation(positionOffset);
        line.right = right(current) + (right(next) - right(current)) * endInterpolator.getInterpolation(positionOffset);
        // Flush with the bottom: the library's x and y offsets are absent here.
        line.top = getHeight() - lineHeight;
        line.bottom = getHeight();
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        positions = new ArrayList<>(dataList);
    }
}
