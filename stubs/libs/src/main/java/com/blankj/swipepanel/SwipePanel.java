// Stand-in for SwipePanel (com.blankj.swipepanel), which no registry serves.
// Wraps a view; a horizontal drag that starts within an enabled edge and travels more than a
// third of the width is a full swipe and is reported to the listener with its edge. While
// dragging, the edge's drawable is drawn at that edge.
package com.blankj.swipepanel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SwipePanel extends FrameLayout {

    /**
     * Only the left and right edges exist here; the library also has TOP (1) and BOTTOM (3).
     */
    public static final int LEFT = 0;
    public static final int RIGHT = 2;

    public interface OnFullSwipeListener {
        void onFullSwipe(int position);
    }

    private int leftEdgeSize;
    private int rightEdgeSize;
    private boolean leftEnabled = true;
    private boolean rightEnabled;
    private Drawable leftDrawable;
    private Drawable rightDrawable;
    private OnFullSwipeListener listener;
    private int dragging = -1;
    private float downX;
    private float dragX;

    public SwipePanel(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public int getLeftEdgeSize() {
        return leftEdgeSize;
    }

    public void setLeftEdgeSize(int size) {
        leftEdgeSize = size;
    }

    public int getRightEdgeSize() {
        return rightEdgeSize;
    }

    public void setRightEdgeSize(int size) {
        rightEdgeSize = size;
    }

    public void setLeftEnabled(boolean enabled) {
        leftEnabled = enabled;
    }

    public void setRightEnabled(boolean enabled) {
        rightEnabled = enabled;
    }

    public void setLeftDrawable(int drawableRes) {
        leftDrawable = getContext().getDrawable(drawableRes);
    }

    public void setRightDrawable(int drawableRes) {
        rightDrawable = getContext().getDrawable(drawableRes);
    }

    public void setOnFullSwipeListener(OnFullSwipeListener listener) {
        this.listener = listener;
    }

    /** Takes the view's place in its parent and holds the view inside. */
    public void wrapView(View view) {
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(view);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            parent.removeViewAt(index);
            parent.addView(this, index, params);
        }
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Ends the drag shown at the given edge. */
    public void close(int position) {
        if (dragging == position) {
            dragging = -1;
            invalidate();
        }
    }

    public boolean isDragging() {
        return dragging != -1;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            dragX = downX;
            if (leftEnabled && downX <= leftEdgeSize) {
                dragging = LEFT;
            } else if (rightEnabled && downX >= getWidth() - rightEdgeSize) {
                dragging = RIGHT;
            } else {
                dragging = -1;
            }
        }
        return dragging != -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragging == -1) {
            return false;
        }
        dragX = ev.getX();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                int position = dragging;
                float travelled = position == LEFT ? dragX - downX : downX - dragX;
                if (travelled > getWidth() / 3f && listener != null) {
                    listener.onFullSwipe(position);
                } else {
                    close(position);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                close(dragging);
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        Drawable drawable = dragging == LEFT ? leftDrawable : dragging == RIGHT ? rightDrawable : null;
        if (drawable != null) {
            int size = Math.max(leftEdgeSize, rightEdgeSize) * 2;
            int top = (getHeight() - size) / 2;
            int left = dragging == LEFT ? 0 : getWidth() - size;
            drawable.setBounds(left, top, left + size, top + size);
            drawable.draw(canvas);
        }
    }
}
