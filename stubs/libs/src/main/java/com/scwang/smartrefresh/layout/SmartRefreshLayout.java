// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which no registry serves.
// A FrameLayout around the content: pulling the content down from its top by more than a
// quarter of this view's height (or calling autoRefresh) starts a refresh and calls the
// listener; finishRefresh ends it. Pulling it up by as much from the content's end (or calling
// autoLoadMore) loads more; finishLoadMore ends that. No header or footer is drawn.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private OnRefreshListener refreshListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean refreshing;
    private float downY;

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    public boolean isEnableRefresh() {
        return enableRefresh;
    }

    public boolean isEnableLoadMore() {
        return enableLoadMore;
    }

    /** Starts a refresh as a pull would; false when refresh is off or one is running. */
    public boolean autoRefresh() {
        if (!enableRefresh || refreshing) {
            return false;
        }
        refreshing = true;
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
        return true;
    }

    /** Ends a refresh that succeeded. */
    public SmartRefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    @Override
    public SmartRefreshLayout finishRefresh(boolean success) {
        refreshing = false;
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore(boolean success) {
        // No footer is shown, so there is nothing to hide.
        loading = false;
        return this;
    }

    @Override
    public boolean isRefreshing() {
        return refreshing;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            View content = getChildCount() > 0 ? getChildAt(0) : null;
            boolean atTop = content == null || !content.canScrollVertically(-1);
            boolean atEnd = content == null || !content.canScrollVertically(1);
            return enableRefresh && !refreshing && atTop && ev.getY() - downY > 0
                    || enableLoadMore && !loading && atEnd && ev.getY() - downY < 0;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && ev.getY() - downY > getHeight() / 4f) {
            autoRefresh();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && downY - ev.getY() > getHeight() / 4f) {
            autoLoadMore();
        }
        return true;
    }

    private OnLoadMoreListener loadMoreListener;
    private boolean loading;

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    /** Loads more as a pull up from the end would; false when loading more is off or running. */
    public boolean autoLoadMore() {
        if (!enableLoadMore || loading) {
            return false;
        }
        loading = true;
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        }
        return true;
    }

    /** Ends a load that succeeded. */
    public SmartRefreshLayout finishLoadMore() {
        return finishLoadMore(true);
    }
}
