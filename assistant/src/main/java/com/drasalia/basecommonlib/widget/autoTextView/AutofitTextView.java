/*
 * Refits on every text change and size change. refit starts from maxTextSize each time, so text
 * that gets shorter grows back, then lowers the size one pixel at a time until the text fits or
 * the floor is reached. Only a real change is applied and passed to the listener, as old and new
 * sizes in pixels.
 */
package com.drasalia.basecommonlib.widget.autoTextView;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A one-line TextView that shrinks its text size until the text fits its width (down to a third
 * of the size it was given), and tells a listener each time the size changes.
 */
public class AutofitTextView extends AppCompatTextView {

    public interface OnTextSizeChangeListener {
        void onTextSizeChange(float oldValue, float newValue);
    }

    private OnTextSizeChangeListener listener;
    private float maxTextSize;

    public AutofitTextView(Context context) {
        this(context, null);
    }

    public AutofitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        // This is the size set by attributes at construction. refit never goes above it, and its
        // own size changes never alter it.
        maxTextSize = getTextSize();
    }

    public void setOnTextSizeChangeListener(OnTextSizeChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // getWidth() is 0 until layout, so text set earlier waits for onSizeChanged.
        refit(getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        refit(w);
    }

    private void refit(int width) {
        int available = width - getCompoundPaddingLeft() - getCompoundPaddingRight();
        // maxTextSize is still 0 while the superclass constructor sets the text, so those early
        // calls are skipped.
        if (available <= 0 || maxTextSize == 0) {
            return;
        }
        // Trial sizes go on a copy, so the view's own paint changes only when a size is chosen.
        Paint paint = new Paint(getPaint());
        float size = maxTextSize;
        String text = getText().toString();
        paint.setTextSize(size);
        // Example: with maxTextSize 42 the loop stops at 14 at the least, even if the text still
        // overflows.
        while (size > maxTextSize / 3 && paint.measureText(text) > available) {
            size -= 1;
            paint.setTextSize(size);
        }
        float old = getTextSize();
        if (size != old) {
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            if (listener != null) {
                listener.onTextSizeChange(old, size);
            }
        }
    }
}
