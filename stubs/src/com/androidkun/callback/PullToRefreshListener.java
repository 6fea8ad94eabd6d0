// Stands in for the pull-to-refresh RecyclerView library's listener (no registry here serves it).
package com.androidkun.callback;

public interface PullToRefreshListener {
    void onRefresh();

    void onLoadMore();
}
