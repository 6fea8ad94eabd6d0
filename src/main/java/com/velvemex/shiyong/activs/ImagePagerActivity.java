/*
 * Shows a full-screen, swipeable gallery of the addresses passed as "image_urls", opening at
 * "image_index". Each page is a plain ImageView that Glide fills when the pager creates it and
 * that is removed again when the pager destroys it. The page count follows the url list, and a
 * missing list gives an empty pager.
 */
package com.velvemex.shiyong.activs;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.velvemex.shiyong.R;

import java.util.ArrayList;

/**
 * 查看大图：整屏翻看 image_urls，从 image_index 那张开始
 */
public class ImagePagerActivity extends BaseActivity {

    private ViewPager image_pager;
    private ArrayList<String> urls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar before the layout is set, so the pager takes the whole screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_image_pager);
        urls = getIntent().getStringArrayListExtra("image_urls");
        image_pager = (ViewPager) findViewById(R.id.image_pager);
        image_pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // With no "image_urls" extra the list is null and the pager has no pages, so
                // instantiateItem is never reached with a null list.
                return urls == null ? 0 : urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(ImagePagerActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                Glide.with(ImagePagerActivity.this).load(urls.get(position)).into(imageView);
                // Added at full size in both directions so FIT_CENTER scales each picture into the
                // whole page.
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Done after setAdapter so the pager already knows its pages. Without the extra, it opens
        // on the first image.
        image_pager.setCurrentItem(getIntent().getIntExtra("image_index", 0));
    }
}
