// Stand-in for StatusView (com.shehuan.statusview), which no registry serves: a frame around the
// content it holds in the layout that shows either that content or a loading indicator.
package com.shehuan.statusview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class StatusView extends FrameLayout {
    private ProgressBar loadingView;

    public StatusView(Context context) {
        this(context, null);
    }

    public StatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Hides the content and shows a loading indicator in the middle. */
    public void showLoadingView() {
        if (loadingView == null) {
            loadingView = new ProgressBar(getContext());
            addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        setContentVisibility(View.INVISIBLE);
        loadingView.setVisibility(View.VISIBLE);
    }

    /** Shows the content and hides the loading indicator. */
    public void showContentView() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        setContentVisibility(View.VISIBLE);
    }

    private void setContentVisibility(int visibility) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != loadingView) {
                child.setVisibility(visibility);
            }
        }
    }
}
