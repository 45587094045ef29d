// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which no registry serves.
// The refresh container's interface, with the members the app calls.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    RefreshLayout setEnableRefresh(boolean enabled);

    RefreshLayout setEnableLoadMore(boolean enabled);

    RefreshLayout finishRefresh(boolean success);

    RefreshLayout finishLoadMore(boolean success);

    boolean isRefreshing();

    RefreshLayout setNoMoreData(boolean noMoreData);
}
