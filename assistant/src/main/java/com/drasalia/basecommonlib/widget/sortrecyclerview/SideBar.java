/*
 * Splits its height into 27 equal cells, one for each entry of LETTERS, and draws each letter
 * centred in its cell. The touched cell's index is kept in chosen, and onDraw paints that letter
 * in the highlight colour. onTouchEvent maps the finger's y to a cell and tells the listener and
 * the hint view whenever the cell changes. Lifting the finger or cancelling clears the selection
 * and hides the hint.
 */
package com.drasalia.basecommonlib.widget.sortrecyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * The letter bar beside an A–Z list: draws A to Z and "#" from top to bottom; touching or sliding
 * over it reports the letter under the finger and shows it in the hint TextView until the finger
 * lifts.
 */
public class SideBar extends View {

    public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener listener;
    private TextView hintView;
    /**
     * -1 means no letter is touched.
     */
    private int chosen = -1;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11,
                getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /** The view that shows the touched letter in large while the bar is touched. */
    public void setTextView(TextView textView) {
        hintView = textView;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The cell is recomputed on each draw, so the letters fill whatever height the view has.
        float cell = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == chosen ? Color.parseColor("#FF5343") : Color.parseColor("#666666"));
            // Shifting by half of descent plus ascent puts the glyph's vertical middle at the cell
            // centre, not its baseline.
            float y = cell * i + cell / 2 - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(LETTERS[i], getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // Lift or cancel ends the selection: no letter stays highlighted, and the hint hides
        // without giving up its layout space.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            chosen = -1;
            if (hintView != null) {
                hintView.setVisibility(View.INVISIBLE);
            }
            invalidate();
            return true;
        }
        // Example: a height of 540 gives 20px cells, so y 45 maps to 45/540*27 = 2.25, which is
        // index 2, "C". A zero height gives -1, and nothing is chosen.
        int index = getHeight() <= 0 ? -1 : (int) (event.getY() / getHeight() * LETTERS.length);
        // Comparing with chosen reports each letter once while the finger stays in its cell, and a
        // y below the last cell is ignored.
        if (index >= 0 && index < LETTERS.length && index != chosen) {
            chosen = index;
            if (listener != null) {
                listener.onTouchingLetterChanged(LETTERS[index]);
            }
            if (hintView != null) {
                hintView.setText(LETTERS[index]);
                hintView.setVisibility(View.VISIBLE);
            }
            invalidate();
        }
        // Returning true for every event, ACTION_DOWN included, keeps the move, up and cancel
        // events of the gesture coming to this view.
        return true;
    }
}
