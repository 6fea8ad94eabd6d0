/*
 * Turns vertical drags at the ends of one scrolling child into refresh and load-more requests. The
 * constructor builds two text bars, and onFinishInflate puts the head bar above the inflated child
 * and the foot bar below it, both at zero height. Both touch hooks feed track. It picks a bar once
 * the drag passes the touch slop and grows the bar with the finger. On release it either holds the
 * bar at threshold and calls the listener, or collapses it. The busy flag is set when a job starts
 * and cleared only by finish, so touches are ignored until refreshFinish or loadmoreFinish runs.
 */
package com.velvemex.shiyong.pulltoref;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Wraps one scrolling child (a grid or list). Pulling down at its top asks the listener to
 * refresh; pulling up at its bottom asks it to load more. The listener ends either with
 * refreshFinish or loadmoreFinish.
 */
public class PullToRefreshLayout extends LinearLayout {

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    public static final int SUCCEED = 0;
    public static final int FAIL = 1;

    private final TextView head;
    private final TextView foot;
    /** Bar height at which a release starts the job, and the height kept while it runs. */
    private final int threshold;
    private final int touchSlop;
    private View content;
    private OnRefreshListener onRefreshListener;
    /** The bar being pulled out (head or foot), or null while the gesture is no pull. */
    private TextView pulled;
    private boolean busy;
    private float downY;

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // 60 dp in pixels; at density 2 this is 120 px, reached by a 240 px drag since bars grow
        // at half the finger's travel.
        threshold = (int) (60 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        head = new TextView(context);
        head.setGravity(Gravity.CENTER);
        foot = new TextView(context);
        foot.setGravity(Gravity.CENTER);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Read before the bars are added, since addView(head, 0) makes the head child 0; the
        // layout therefore needs one child from XML.
        content = getChildAt(0);
        // Height 0 with weight 1 gives the content all the space the bars leave, so a growing bar
        // shrinks the content instead of pushing it out.
        content.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(head, 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        addView(foot, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public void refreshFinish(int result) {
        finish(head, result == SUCCEED ? "刷新成功" : "刷新失败");
    }

    public void loadmoreFinish(int result) {
        finish(foot, result == SUCCEED ? "加载成功" : "加载失败");
    }

    /** Shows the result briefly, then hides the bar. */
    private void finish(final TextView bar, String text) {
        bar.setText(text);
        // busy stays true for these 500 ms, so a new pull cannot begin while the result text
        // shows.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                setBarHeight(bar, 0);
                busy = false;
            }
        }, 500);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Once this returns true the child gets a cancel and the rest of the gesture arrives in
        // onTouchEvent.
        return track(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        track(ev);
        // Returning true keeps the gesture coming here when no child took the down event.
        return true;
    }

    /** Follows a gesture; returns true while it pulls a bar out. */
    private boolean track(MotionEvent ev) {
        if (busy) {
            return false;
        }
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulled = null;
                break;
            case MotionEvent.ACTION_MOVE:
                // A bar is chosen once per gesture: a downward drag at the top picks head, an
                // upward drag at the bottom picks foot, and a drag in mid-list picks none.
                if (pulled == null && Math.abs(dy) > touchSlop) {
                    if (dy > 0 && !content.canScrollVertically(-1)) {
                        pulled = head;
                    } else if (dy < 0 && !content.canScrollVertically(1)) {
                        pulled = foot;
                    }
                }
                if (pulled != null) {
                    // Dragging back past the start keeps the bar at 0 while the pull stays active,
                    // so the child does not get the gesture back.
                    int height = (int) Math.max(0, (pulled == head ? dy : -dy) / 2);
                    setBarHeight(pulled, height);
                    if (pulled == head) {
                        head.setText(height < threshold ? "下拉刷新" : "释放立即刷新");
                    } else {
                        foot.setText(height < threshold ? "上拉加载更多" : "释放立即加载");
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulled != null) {
                    // Only an up with a listener and a bar at or past threshold starts the job; a
                    // cancel or a shorter pull collapses the bar.
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && onRefreshListener != null
                            && pulled.getLayoutParams().height >= threshold) {
                        busy = true;
                        setBarHeight(pulled, threshold);
                        if (pulled == head) {
                            head.setText("正在刷新...");
                            onRefreshListener.onRefresh(this);
                        } else {
                            foot.setText("正在加载...");
                            onRefreshListener.onLoadMore(this);
                        }
                    } else {
                        setBarHeight(pulled, 0);
                    }
                }
                pulled = null;
                break;
            default:
                break;
        }
        return pulled != null;
    }

    private void setBarHeight(TextView bar, int height) {
        bar.getLayoutParams().height = height;
        bar.requestLayout();
    }
}
