/*
 * Draws five stars from one shared path and fills each from the left by the part of the rating it
 * covers. setStar clamps the value and redraws, and onSizeChanged rebuilds the path for the new
 * cell size. Touch sets the rating only when a listener is present.
 */
package com.velvemex.shiyong.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Five stars showing a rating in half-star steps. Once a rating listener is set, a tap on the
 * stars sets the rating and reports it.
 */
public class RatingBar extends View {

    public interface OnRatingChangeListener {
        void onRatingChange(float ratingCount);
    }

    private static final int COUNT = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();
    private float star;
    private OnRatingChangeListener onRatingChangeListener;

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStar(float star) {
        // Keeps star within 0 to 5, so values from callers and taps past the last star stop at the
        // ends.
        this.star = Math.max(0, Math.min(COUNT, star));
        invalidate();
    }

    public void setOnRatingChangeListener(OnRatingChangeListener onRatingChangeListener) {
        this.onRatingChangeListener = onRatingChangeListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 16 dp per star, five wide and one high, unless the parent's spec limits it.
        int size = (int) (16 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size * COUNT, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    /** Each star fills a square cell as high as the view, or a fifth of its width if narrower. */
    private float cellSize() {
        return Math.min(getHeight(), getWidth() / (float) COUNT);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        float outer = cellSize() * 0.45f;
        float inner = outer * 0.4f;
        starPath.reset();
        for (int i = 0; i < 10; i++) {
            // Ten points 36 degrees apart, starting straight up and alternating outer and inner
            // radius, trace a five-pointed star inside a cell at the origin.
            double angle = Math.PI * i / 5 - Math.PI / 2;
            float r = i % 2 == 0 ? outer : inner;
            float x = cellSize() / 2 + (float) (r * Math.cos(angle));
            float y = cellSize() / 2 + (float) (r * Math.sin(angle));
            if (i == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = cellSize();
        for (int i = 0; i < COUNT; i++) {
            canvas.save();
            // Each star sits in its own cell, centred vertically when the view is taller than a
            // cell.
            canvas.translate(i * cell, (getHeight() - cell) / 2);
            paint.setColor(0xFFDDDDDD);
            canvas.drawPath(starPath, paint);
            // With star 3.5, the star at index 3 gets 0.5 and is gold on its left half; index 4
            // gets -0.5 and stays grey.
            float filled = Math.min(1, star - i);
            if (filled > 0) {
                canvas.clipRect(0, 0, cell * filled, cell);
                paint.setColor(0xFFFFA000);
                canvas.drawPath(starPath, paint);
            }
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (onRatingChangeListener == null) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            // Rounds up to the half star under the finger.
            float half = (float) Math.ceil(event.getX() / (cellSize() / 2)) / 2;
            // With a 40 px cell, x 50 gives ceil(2.5) / 2 = 1.5; a tap at x 0 gives 0, which is
            // raised to the minimum of half a star.
            setStar(Math.max(0.5f, half));
            onRatingChangeListener.onRatingChange(star);
        }
        // With a listener set every event is consumed, so the up that follows a down still arrives
        // here.
        return true;
    }
}
