/*
 * Runs a swipeable introduction made of full-screen drawables from PAGES, followed by one
 * GuideThree page that ends the sequence. The adapter reports one page more than PAGES holds.
 * getItem uses that extra last index to switch from an image page to GuideThree.
 */
package com.velvemex.shiyong.activs;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velvemex.shiyong.R;
import com.velvemex.shiyong.classss.GuideThree;

/**
 * 引导页：shown on the first run; the last page, GuideThree, opens MainActivity.
 */
public class GuideActivity extends FragmentActivity {

    /**
     * Image pages in swipe order. Adding a drawable here also moves GuideThree one page later,
     * since both getCount and getItem derive from this length.
     */
    private static final int[] PAGES = {R.drawable.guide_one, R.drawable.guide_two};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        ViewPager viewPager = (ViewPager) findViewById(R.id.guide_viewpager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // With two drawables, pages 0 and 1 are images and page 2, equal to PAGES.length,
                // is GuideThree.
                if (position == PAGES.length) {
                    return new GuideThree();
                }
                GuidePage page = new GuidePage();
                Bundle args = new Bundle();
                // The drawable id travels in the fragment's arguments rather than a constructor,
                // so the system can recreate the page with it.
                args.putInt("image", PAGES[position]);
                page.setArguments(args);
                return page;
            }

            @Override
            public int getCount() {
                return PAGES.length + 1;
            }
        });
    }

    public static class GuidePage extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // Reads the drawable id stored under "image" by the activity's adapter and stretches
            // it to fill the whole page.
            imageView.setImageResource(getArguments().getInt("image"));
            return imageView;
        }
    }
}
