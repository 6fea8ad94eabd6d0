package com.velvemex.shiyong.utilss;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

// Space in pixels after each item: horizontal to its right, vertical below it.
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int horizontal;
    private final int vertical;

    public SpaceItemDecoration(int horizontal, int vertical) {
        this.horizontal = horizontal;
        this.vertical = vertical;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, horizontal, vertical);
    }

}
