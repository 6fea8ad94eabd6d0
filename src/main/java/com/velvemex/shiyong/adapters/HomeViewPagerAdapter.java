/*
 * Pages through a fixed list of ImageViews. With two or more images it reports an effectively
 * endless page count and maps each page to an image by position modulo the list size. Pages are
 * never removed, so instantiateItem detaches an image from its current parent before adding it
 * again.
 */
package com.velvemex.shiyong.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public class HomeViewPagerAdapter extends PagerAdapter {
    private List<ImageView> images;
    private ViewPager viewPager;
    private Context context;
    private int count = 0;

    public HomeViewPagerAdapter(List<ImageView> views, ViewPager viewPager) {
        this.images = views;
        this.viewPager = viewPager;
    }

    @Override
    public int getCount() {

        if (images.size() <= 1) {
            count = images.size();
        } else {
            count = Integer.MAX_VALUE;
        }
        return count;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // With 3 images, page 7 shows images.get(1); an empty list gives a count of 0, so no page
        // is built and the modulo by zero never runs.
        ImageView image = this.images.get(position % this.images.size());
        if (image.getParent() == null) {
            viewPager.addView(image);
        } else {
            ((ViewGroup) image.getParent()).removeView(image);
            viewPager.addView(image);
        }
        return image;
    }
}
