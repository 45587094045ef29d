// Stand-in for StatusView (com.shehuan.statusview), which no registry serves: a frame around the
// content it holds in the layout that shows either that content, a loading indicator, or its
// empty or error view. The empty and error views are children of the frame in the layout, marked
// android:tag="sv_empty" / "sv_error"; a convert listener fills them in before they show.
package com.shehuan.statusview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class StatusView extends FrameLayout {
    static final String EMPTY_TAG = "sv_empty";
    static final String ERROR_TAG = "sv_error";

    /** Fills in a status view (texts, images) before it shows. */
    public interface OnConvertListener {
        void onConvert(ViewHolder holder);
    }

    private ProgressBar loadingView;
    private OnConvertListener emptyConvert;
    private OnConvertListener errorConvert;

    public StatusView(Context context) {
        this(context, null);
    }

    public StatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnEmptyViewConvertListener(OnConvertListener listener) {
        emptyConvert = listener;
    }

    public void setOnErrorViewConvertListener(OnConvertListener listener) {
        errorConvert = listener;
    }

    /** Hides the content and shows a loading indicator in the middle. */
    public void showLoadingView() {
        if (loadingView == null) {
            loadingView = new ProgressBar(getContext());
            addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        show(loadingView);
    }

    /** Shows the content and hides the loading indicator and the status views. */
    public void showContentView() {
        show(null);
    }

    public void showEmptyView() {
        showStatus(EMPTY_TAG, emptyConvert);
    }

    public void showErrorView() {
        showStatus(ERROR_TAG, errorConvert);
    }

    private void showStatus(String tag, OnConvertListener convert) {
        View status = findViewWithTag(tag);
        if (status == null) {
            show(null);
            return;
        }
        if (convert != null) {
            convert.onConvert(new ViewHolder(status));
        }
        show(status);
    }

    /** Shows only this child (or, for null, the content children). */
    private void show(View only) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean isStatus = child == loadingView || EMPTY_TAG.equals(child.getTag()) || ERROR_TAG.equals(child.getTag());
            boolean visible = only == null ? !isStatus : child == only;
            child.setVisibility(visible ? View.VISIBLE : (only == null ? View.GONE : View.INVISIBLE));
        }
    }
}
