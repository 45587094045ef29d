/*
 * Draws a circular progress indicator whose height is forced to equal its width. In the Loading
 * status it draws a background ring, a clockwise arc from twelve o'clock sized by progressPercent,
 * and the percentage as text; in every other status it draws a status icon over the middle three
 * fifths. setPercentage and setStatus redraw at once, while the colour, radius and gradient
 * setters take effect only on a later draw.
 */
package com.lanberix.assistant.cloudphone.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.lanberix.assistant.R;

public class CirclePercentView extends View {
    /**
     * 半径与的宽度比
     */
    public static final int WIDTH_RADIUS_RATIO = 8;
    /**
     * 当前进度
     */
    private int progressPercent = 0;

    /**
     * 半径与圆环宽度的比值
     */
    private int radius;
    /**
     * 载入中背景圆环颜色
     */
    private int bgColor;
    /**
     * 进度条颜色
     */
    private int progressColor;
    private int startColor;
    private int endColor;
    /**
     * Rebuilt only in onSizeChanged, so start and end colours set after sizing appear only after
     * the next size change.
     */
    private LinearGradient gradient;
    private boolean isGradient;


    private Paint mPaint;
    /**
     * Built on the first Loading draw and then reused; later changes to size or radius do not move
     * it.
     */
    private RectF rectF;

    private Status mStatus = Status.Waiting;
    private Paint mTextPaint;

    public CirclePercentView(Context context) {
        this(context, null);
    }

    public CirclePercentView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CirclePercentView);
        bgColor = a.getColor(R.styleable.CirclePercentView_bgColor, getResources().getColor(R.color.gray_eeeeee));
        progressColor = a.getColor(R.styleable.CirclePercentView_progressColor, getResources().getColor(R.color.blue_18C2D0));
        radius = WIDTH_RADIUS_RATIO;
        isGradient = a.getBoolean(R.styleable.CirclePercentView_isGradient, false);
        startColor = a.getColor(R.styleable.CirclePercentView_startColor, getResources().getColor(R.color.blue_1874CD));
        endColor = a.getColor(R.styleable.CirclePercentView_endColor, getResources().getColor(R.color.blue_18C2D0));
        a.recycle();
        mTextPaint = new Paint();
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setColor(Color.GRAY);
        // Raw pixels, not scaled for screen density.
        mTextPaint.setTextSize(18);
        mTextPaint.setAntiAlias(true);//消除锯齿
        init();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Height is replaced by the measured width, so the view is always square.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Start and end x are equal, so the gradient runs vertically from startColor at the top to
        // endColor at the bottom.
        gradient = new LinearGradient(
                getWidth(), 0, getWidth(), getHeight(),
                startColor,
                endColor,
                Shader.TileMode.MIRROR);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        if (mStatus == Status.Loading) {
            int center = getWidth() / 2; //获取圆心的x坐标
            int circleWidth = center / radius; //圆环的宽度
            // Clears any gradient left from the previous draw so the background ring is drawn in
            // plain bgColor.
            mPaint.setShader(null);
            mPaint.setStrokeWidth(circleWidth); //设置圆环的宽度
            mPaint.setColor(bgColor);  //设置圆环的颜色
            // Stroke is centred on the path, so radius center − circleWidth / 2 keeps it inside;
            // width 160 gives radius 75 and a stroke from 70 to 80.
            canvas.drawCircle(center, center, center - circleWidth / 2, mPaint); //画出圆环

            if (rectF == null) {
                // Inset by half the stroke so the arc follows the same circle as the background
                // ring.
                rectF = new RectF(circleWidth / 2, circleWidth / 2, center * 2 - circleWidth / 2, center * 2 - circleWidth / 2);
            }

            if (isGradient) {
                mPaint.setShader(gradient);
            } else {
                //设置进度条
                mPaint.setColor(progressColor);
            }
            // 参数：圆弧边界 起始位置角度 跨过度数 是否到圆心 paint 可根据paint的参数进行画笔的粗细数值以及其他一些设置
            canvas.drawArc(rectF, -90, progressPercent * 3.6f, false, mPaint);
            String progressText = String.format("%s%%", progressPercent);
            // Centring is approximated at 5 px per character: "25%" starts 15 px left of centre,
            // with the baseline 5 px below it.
            canvas.drawText(progressText, getWidth() / 2 - progressText.length() * 5, getHeight() / 2 + 5, mTextPaint);
        } else {
            // Waiting keeps this default icon; Loading never reaches the switch.
            int icon = R.mipmap.ic_waiting;
            switch (mStatus) {
                case Pause:
                    icon = R.mipmap.ic_pause;
                    break;
                case Finish:
                    icon = R.mipmap.ic_finish;
                    break;
                case Error:
                    icon = R.mipmap.ic_retry;
                    break;
            }
            Drawable drawable = getContext().getResources().getDrawable(icon);
            // Example: a 100 px view draws the icon from 20 to 80 on both axes.
            drawable.setBounds(getWidth() / 5, getHeight() / 5, getWidth() / 5 * 4, getHeight() / 5 * 4);
            drawable.draw(canvas);
        }
        canvas.restore();
    }

    private void init() {
        mPaint = new Paint(); //获取画笔
        mPaint.setStyle(Paint.Style.STROKE);//设置画笔样式为空心
        mPaint.setStrokeCap(Paint.Cap.ROUND);// 圆形边界
        mPaint.setAntiAlias(true);  //消除锯齿
        mPaint.setDither(true);     // 设置防抖动
    }

    /**
     * 设置进度
     */
    public void setPercentage(int progressPercent) {
        this.progressPercent = progressPercent;
        invalidate();
    }

    public Status getStatus() {
        return mStatus;
    }

    public void setStatus(Status status) {
        // An unchanged status returns without a redraw.
        if (mStatus == status)
            return;
        this.mStatus = status;
        invalidate();
    }

    /**
     * Does not invalidate; the next draw uses the new value, but an existing rectF keeps its old
     * inset.
     */
    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
    }

    public void setStartColor(int startColor) {
        this.startColor = startColor;
    }

    public void setEndColor(int endColor) {
        this.endColor = endColor;
    }

    public void setGradient(boolean gradient) {
        isGradient = gradient;
    }

    public enum Status {
        Waiting,
        Pause,
        Loading,
        Error,
        Finish
    }
}
