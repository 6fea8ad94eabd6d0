package com.velvemex.shiyong.utilss;

public interface OnViewDragListener {

    /**
     * Callback for when the Photo is dragged
     *
     * @param dx the change in the X position of the drag
     * @param dy the change in the Y position of the drag
     */
    void onDrag(float dx, float dy);

}
