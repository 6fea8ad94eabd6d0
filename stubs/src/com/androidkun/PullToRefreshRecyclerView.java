// Stands in for the pull-to-refresh RecyclerView library (no registry here serves it). Row 0 is a
// refresh header and the adapter's rows follow it, which is why the screens' adapters subtract 1
// from a layout position. While the adapter has no rows the empty view stands in their place.
// Pulling down at the top calls onRefresh; scrolling to the last row calls onLoadMore.
package com.androidkun;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.androidkun.callback.PullToRefreshListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Wraps the given adapter so the header text sits at position 0, followed by one empty row while
 * the inner adapter is empty and an empty view is set; any inner change rebinds all rows. A
 * refresh starts when a finger lifts more than the header's height below where it went down, with
 * the list at its top. A load-more starts when scrolling down shows the last row. Each stays
 * blocked until setRefreshComplete or setLoadMoreComplete clears its flag.
 */
public class PullToRefreshRecyclerView extends RecyclerView {

    private static final int HEADER = Integer.MIN_VALUE;
    private static final int EMPTY = Integer.MIN_VALUE + 1;

    private final TextView header;
    private View emptyView;
    private PullToRefreshListener listener;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean showTime;
    private String lastRefresh;
    private float downY;

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        header.setPadding(0, padding, 0, padding);
        header.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        showHeader();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    public void displayLastRefreshTime(boolean display) {
        showTime = display;
        showHeader();
    }

    public void setPullToRefreshListener(PullToRefreshListener listener) {
        this.listener = listener;
    }

    public void setRefreshComplete() {
        refreshing = false;
        lastRefresh = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
        showHeader();
    }

    public void setLoadMoreComplete() {
        loadingMore = false;
    }

    private void showHeader() {
        header.setText(refreshing ? "正在刷新..." : showTime && lastRefresh != null ? "下拉刷新  上次刷新 " + lastRefresh : "下拉刷新");
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(new HeaderAdapter(adapter));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && listener != null && !refreshing
                && event.getY() - downY > header.getHeight() && !canScrollVertically(-1)) {
            refreshing = true;
            showHeader();
            listener.onRefresh();
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        HeaderAdapter adapter = (HeaderAdapter) getAdapter();
        if (dy > 0 && listener != null && !loadingMore && adapter.inner.getItemCount() > 0
                && ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition() == adapter.getItemCount() - 1) {
            loadingMore = true;
            listener.onLoadMore();
        }
    }

    private class HeaderAdapter extends Adapter<ViewHolder> {

        private final Adapter inner;

        HeaderAdapter(Adapter inner) {
            this.inner = inner;
            // Any change of the wrapped rows may show or hide the empty view: rebind everything.
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyDataSetChanged();
                }
            });
        }

        private boolean showEmpty() {
            return inner.getItemCount() == 0 && emptyView != null;
        }

        @Override
        public int getItemCount() {
            return 1 + (showEmpty() ? 1 : inner.getItemCount());
        }

        @Override
        public int getItemViewType(int position) {
            return position == 0 ? HEADER : showEmpty() ? EMPTY : inner.getItemViewType(position - 1);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == HEADER || viewType == EMPTY) {
                // A frame per holder: the one header (or empty) view moves into the frame being bound,
                // so a new holder never takes a view that an old one still shows.
                return new ViewHolder(new FrameLayout(parent.getContext())) {
                };
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (holder.getItemViewType() != HEADER && holder.getItemViewType() != EMPTY) {
                inner.onBindViewHolder(holder, position - 1);
                return;
            }
            View view = holder.getItemViewType() == HEADER ? header : emptyView;
            // The header and empty view are single views, so binding first takes each out of
            // whatever frame holds it; Android's addView throws for a child that still has a
            // parent.
            if (view.getParent() != holder.itemView) {
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                ((FrameLayout) holder.itemView).addView(view);
            }
        }
    }
}
