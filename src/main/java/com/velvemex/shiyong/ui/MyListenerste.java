/*
 * Bridges PullToRefreshLayout gestures to TuihuiTwoActivity: each gesture posts one message to
 * that activity's static handler, then reports success to the layout.
 */
package com.velvemex.shiyong.ui;

import com.velvemex.shiyong.activs.TuihuiTwoActivity;
import com.velvemex.shiyong.pulltoref.PullToRefreshLayout;

/**
 * Pull-down reloads TuihuiTwoActivity's grid from page 1; pull-up asks it for the next page.
 */
public class MyListenerste implements PullToRefreshLayout.OnRefreshListener {

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        TuihuiTwoActivity.handler.sendEmptyMessage(TuihuiTwoActivity.DOWNDATE_GRIDVIEW_LOAD_MORE);
        // Called from inside onRefresh, so the success text replaces the busy text at once and the
        // bar collapses 500 ms later.
        pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        TuihuiTwoActivity.handler.sendEmptyMessage(TuihuiTwoActivity.UPDATE_GRIDVIEW_LOAD_MORE);
        pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
    }
}
