/*
 * Feeds an endless image carousel. The pager is told it has Integer.MAX_VALUE pages, and each page
 * index is folded onto the url array, so swiping either way keeps cycling through the same
 * pictures. Pages are ImageViews loaded by Glide and removed when the pager destroys them.
 */
package com.velvemex.shiyong.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 轮播图：页数近乎无限，第 position 页显示 urls[position % urls.length]，
 * 调用者从 urls.length * 1000 开始，可向两侧滑动。
 */
public class BannerAdapter extends PagerAdapter {
    private Context context;
    private String[] urls;

    // The third argument is unused: both callers pass 1.
    public BannerAdapter(Context context, String[] urls, int type) {
        this.context = context;
        this.urls = urls;
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // urls must not be empty, as the index is taken modulo its length. With 3 urls, page 3001
        // shows urls[3001 % 3], which is urls[1].
        Glide.with(context).load(urls[position % urls.length]).into(image);
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
