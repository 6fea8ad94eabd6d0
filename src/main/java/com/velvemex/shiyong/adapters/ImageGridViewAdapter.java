/*
 * Shows a list of bitmaps as a grid of small square ImageViews built in code, with no layout file.
 */
package com.velvemex.shiyong.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class ImageGridViewAdapter extends BaseAdapter {

    private Context mContext;

    /**
     * Starts empty so getCount works before setImages is called. setImages swaps the reference
     * without calling notifyDataSetChanged, so the caller must refresh the grid.
     */
    private List<Bitmap> images = new ArrayList<>();

    public List<Bitmap> getImages() {
        return images;
    }

    public void setImages(List<Bitmap> images) {
        this.images = images;
    }

    public ImageGridViewAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0, so ids cannot tell items apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imagekv = null;
        if (convertView == null){
            imagekv = new ImageView(mContext);
            // Each cell is 35 by 35 pixels. With 3 pixels of padding on each side, the bitmap is
            // cropped to fill the inner 29 by 29 area.
            AbsListView.LayoutParams param = new AbsListView.LayoutParams(35,35);
            imagekv.setLayoutParams(param);
            imagekv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imagekv.setPadding(3, 3,3,3);
        }else {
            imagekv  = (ImageView) convertView;
        }
        imagekv.setImageBitmap(images.get(position));
        return imagekv;
    }
}
