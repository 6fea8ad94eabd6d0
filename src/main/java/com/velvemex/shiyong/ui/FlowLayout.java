/*
 * Wraps children into rows. onMeasure measures every child, then runs flow without placing to get
 * the height and the widest row, and onLayout runs the same walk with placing on. Both passes must
 * see the same measured sizes for the rows to match.
 */
package com.velvemex.shiyong.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right, starting a new line when the next one does not fit.
 */
public class FlowLayout extends ViewGroup {

    /**
     * Widest row found by the last flow call; onMeasure reads it right after flow sets it.
     */
    private int usedWidth;

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        // With no width limit every child goes on one row.
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int height = flow(maxWidth, false);
        setMeasuredDimension(resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        flow(r - l - getPaddingLeft() - getPaddingRight(), true);
    }

    /** Walks the measured children line by line, placing them if asked; returns the height used. */
    private int flow(int maxWidth, boolean place) {
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // The x > 0 test puts a child wider than the line alone on its own row and never
            // leaves an empty row; with width 100 and children 60, 50 and 30, the 50 wraps and the
            // 30 joins it at x 50.
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += lineHeight;
                lineHeight = 0;
            }
            if (place) {
                child.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + w, getPaddingTop() + y + h);
            }
            x += w;
            lineHeight = Math.max(lineHeight, h);
            usedWidth = Math.max(usedWidth, x);
        }
        return y + lineHeight;
    }
}
