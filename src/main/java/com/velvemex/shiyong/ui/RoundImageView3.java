/*
 * Clips image drawing to a rounded rectangle covering the whole view, rebuilding the path when the
 * size changes.
 */
package com.velvemex.shiyong.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that shows its image with rounded corners.
 */
public class RoundImageView3 extends ImageView {

    private final Path clip = new Path();

    public RoundImageView3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 6 dp corners, which is 18 px at density 3, applied to all four corners of the view
        // bounds.
        float radius = 6 * getResources().getDisplayMetrics().density;
        clip.reset();
        clip.addRoundRect(new RectF(0, 0, w, h), radius, radius, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The clip is set before super draws, so everything the ImageView paints stays inside it.
        canvas.clipPath(clip);
        super.onDraw(canvas);
    }
}
