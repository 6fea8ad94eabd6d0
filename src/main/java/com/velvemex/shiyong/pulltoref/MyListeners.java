/*
 * Bridges PullToRefreshLayout gestures to ActivZhuanQuActivity, posting a message to its static
 * handler and then closing the pulled bar as succeeded.
 */
package com.velvemex.shiyong.pulltoref;

import com.velvemex.shiyong.activs.ActivZhuanQuActivity;

/**
 * Pull-down reloads ActivZhuanQuActivity's grid from page 1; pull-up asks it for the next page.
 */
public class MyListeners implements PullToRefreshLayout.OnRefreshListener {

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        ActivZhuanQuActivity.handler.sendEmptyMessage(ActivZhuanQuActivity.DOWNDATE_GRIDVIEW_LOAD_MORE);
        pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        ActivZhuanQuActivity.handler.sendEmptyMessage(ActivZhuanQuActivity.UPDATE_GRIDVIEW_LOAD_MORE);
        // Runs during the layout's release handling, which has already set busy; this call
        // schedules the clearing of busy and the collapse of the bar.
        pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
    }
}
