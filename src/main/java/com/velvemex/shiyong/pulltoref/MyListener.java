/*
 * Bridges PullToRefreshLayout gestures to ShopMessageActivity by posting a message to that
 * activity's static handler, then closing the pulled bar with a success result.
 */
package com.velvemex.shiyong.pulltoref;

import com.velvemex.shiyong.activs.ShopMessageActivity;

/**
 * Pull-down reloads ShopMessageActivity's grid from page 1; pull-up asks it for the next page.
 */
public class MyListener implements PullToRefreshLayout.OnRefreshListener {

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        ShopMessageActivity.handler.sendEmptyMessage(ShopMessageActivity.DOWNDATE_GRIDVIEW_LOAD_MORE);
        // The message is only queued, so the success label shows before the handler has run.
        pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        ShopMessageActivity.handler.sendEmptyMessage(ShopMessageActivity.UPDATE_GRIDVIEW_LOAD_MORE);
        pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
    }
}
