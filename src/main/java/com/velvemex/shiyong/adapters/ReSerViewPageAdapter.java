/*
 * Supplies pages of drawable resources to a pager through getView, building one ImageView per page
 * and reusing it through a holder kept in the view's tag. With looping on, getCount reports
 * Integer.MAX_VALUE and getPosition maps each page back into the list.
 */
package com.velvemex.shiyong.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public class ReSerViewPageAdapter extends ServiceViewPageAdapter {
    private List<Integer> imageIdList;
    private int size;
    private boolean isInfiniteLoop;
    private Context context;

    public ReSerViewPageAdapter(List<Integer> imageIdList, Context context) {
        this.imageIdList = imageIdList;
        this.context = context;
        size= imageIdList.size();
        isInfiniteLoop = false;
    }

    @Override
    public int getCount() {
        return isInfiniteLoop ? Integer.MAX_VALUE : imageIdList.size();//无限轮播时返回最大的int
    }

    public boolean isInfiniteLoop() {
        return isInfiniteLoop;
    }

    /**
     * Returns this so the call can be chained onto the constructor.
     */
    public ReSerViewPageAdapter setInfiniteLoop(boolean infiniteLoop) {
        isInfiniteLoop = infiniteLoop;
        return this;
    }

    /**
     * get real position
     */
    private int getPosition(int position) {
        // size is read once in the constructor. With 3 images, page 7 maps to 7 % 3 = 1. An empty
        // list with looping on makes the modulo throw ArithmeticException.
        return isInfiniteLoop ? position % size : position;
    }

    @Override
    public View getView(int position, View view, ViewGroup container) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = new ImageView(context);
            holder.imageView = (ImageView) view;
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.imageView.setImageResource(imageIdList.get(getPosition(position)));
        holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return view;
    }

    private static class ViewHolder {
        ImageView imageView;
    }

}
