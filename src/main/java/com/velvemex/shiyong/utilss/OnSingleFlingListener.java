package com.velvemex.shiyong.utilss;

import android.view.MotionEvent;

public interface OnSingleFlingListener {

    /**
     * A callback to receive a notification when a single fling event has occurred.
     * @param e1 MotionEvent the fling started at
     * @param e2 MotionEvent the fling ended at
     * @param velocityX distance/second along the X-axis that the fling velocity was calculated to be
     * @param velocityY distance/second along the Y-axis that the fling velocity was calculated to be
     * @return true if this event was consumed, false if the event should continue to propagate
     */
    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);

}
