package com.velvemex.shiyong.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView with a pull-to-refresh header. The header is row 0, so item positions start at 1.
 */
public class MyListView extends ListView {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private final TextView header;
    /** Header height at which a release starts a refresh, and the height kept while refreshing. */
    private final int threshold;
    private OnRefreshListener refreshListener;
    private boolean refreshing;
    private boolean pulling;
    private float startY;

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        threshold = (int) (50 * getResources().getDisplayMetrics().density);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
        addHeaderView(header, null, false);
    }

    public void setonRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    /** Sets the address list's adapter; the header stays row 0 as for setAdapter. */
    public void setAddreAdapter(ListAdapter adapter) {
        setAdapter(adapter);
    }

    public void onRefreshComplete() {
        refreshing = false;
        setHeaderHeight(0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!refreshing && refreshListener != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    pulling = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // A pull starts once the list is at its top, and ends when the header is
                    // pushed back and the list scrolls on.
                    if (header.getLayoutParams().height == 0 && canScrollVertically(-1)) {
                        pulling = false;
                        break;
                    }
                    if (!pulling) {
                        pulling = true;
                        startY = ev.getY();
                    }
                    int height = (int) Math.max(0, (ev.getY() - startY) / 2);
                    setHeaderHeight(height);
                    header.setText(height < threshold ? "下拉刷新" : "松开刷新");
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (pulling && ev.getActionMasked() == MotionEvent.ACTION_UP
                            && header.getLayoutParams().height >= threshold) {
                        refreshing = true;
                        setHeaderHeight(threshold);
                        header.setText("正在刷新...");
                        refreshListener.onRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                    pulling = false;
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    private void setHeaderHeight(int height) {
        header.getLayoutParams().height = height;
        header.requestLayout();
    }
}
