package com.velvemex.shiyong.adapters;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.androidkun.PullToRefreshRecyclerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velvemex.shiyong.R;
import com.velvemex.shiyong.classss.ShouYiPerson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

// CraftsManActivity's list: the refresh header takes row 0, RvAdapter reports the craftsman's index
@RunWith(RobolectricTestRunner.class)
public class RvAdapterTest {

    @Test
    public void tappedRowNamesItsCraftsmanBelowTheHeader() {
        Context context = RuntimeEnvironment.getApplication();
        List<ShouYiPerson> people = new Gson().fromJson("[{craftsmanName:'小王',craftsmanUrl:''},{craftsmanName:'小李',craftsmanUrl:''}]",
                new TypeToken<List<ShouYiPerson>>() { }.getType());
        final List<Integer> taps = new ArrayList<>();
        RvAdapter adapter = new RvAdapter(context, people);
        adapter.setmOnItemClickListener(new RvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                taps.add(position);
            }
        });
        PullToRefreshRecyclerView list = new PullToRefreshRecyclerView(context, null);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);

        View row = list.findViewHolderForLayoutPosition(2).itemView;
        assertEquals("小李", ((TextView) row.findViewById(R.id.shouyiren_person_name)).getText().toString());
        row.performClick();
        assertEquals("[1]", taps.toString());
    }
}
