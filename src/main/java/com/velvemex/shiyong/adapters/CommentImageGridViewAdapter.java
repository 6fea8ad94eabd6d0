/*
 * Fills a grid with one cropped picture per entry of a string list, each loaded by Glide. Cells
 * are bare ImageViews created here, so a recycled cell is reused as is and only its picture is
 * reloaded.
 */
package com.velvemex.shiyong.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.velvemex.shiyong.utilss.DensityUtil;

import java.util.List;

/**
 * Grid of a comment's pictures, one cell per path or address in the list.
 */
public class CommentImageGridViewAdapter extends BaseAdapter {
    private Context context;
    private List<String> list;

    public CommentImageGridViewAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because this adapter only ever hands its grid ImageViews.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(context);
            // Full column width and a fixed 80dp height, converted to pixels for this screen by
            // DensityUtil.
            imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 80)));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // 3 raw pixels on every side, not dp.
            imageView.setPadding(3, 3, 3, 3);
        }
        Glide.with(context).load(list.get(position)).into(imageView);
        return imageView;
    }
}
