/*
 * ImageView whose height is derived from its measured width divided by a ratio, so a width of 600
 * with a ratio of 1.5 gives an exact height of 400.
 */
package com.lanberix.assistant.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.lanberix.assistant.R;

/**
 * @see 按照比例显示的ImageView
 */
public class RatioImageView extends ImageView {


    private float mRatio = 0f;

    public RatioImageView(Context context) {
        super(context);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RatioImageView);
        // Only this constructor reads the ratio attribute, at index 0 of the styleable; a missing
        // value stays 0, which means no forced height.
        mRatio = array.getFloat(0, 0f);
        array.recycle();
    }

    public RatioImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setRatio(float ratio) {
        mRatio = ratio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height;
        // A zero ratio leaves the parent's height spec untouched. A value from setRatio is used at
        // the next measure pass.
        if (mRatio != 0.0f) {
            height = (int) (width / mRatio);
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
