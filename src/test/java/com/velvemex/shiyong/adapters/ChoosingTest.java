/*
 * Drives the time-slot grid, the date strip and the label grid with bare adapters placed in the
 * real screen layouts, using click handlers that copy the screens' own. Each test sets a layout on
 * one plain Activity and installs an adapter. It then idles the main looper so rows are laid out,
 * taps, idles again and reads the result back from the child views. The w1000dp-h2000dp qualifier
 * makes the screen big enough for all sixteen slots and seven dates to be laid out, since only
 * laid-out children can be read.
 */
package com.velvemex.shiyong.adapters;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velvemex.shiyong.R;
import com.velvemex.shiyong.bean.RecyTimeBean;
import com.velvemex.shiyong.bean.TitleData;
import com.velvemex.shiyong.utilss.TimeDateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/** The choices the booking and shop screens leave to their adapters. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1000dp-h2000dp")
public class ChoosingTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Written by the date and label click handlers; -1 means nothing was reported.
     */
    private int chosen = -1;

    /**
     * Runs the main looper's pending work, such as layout and the updates posted after
     * notifyDataSetChanged.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Per slot: '-' unavailable, '*' chosen, 'o' open. */
    private String slots(GridView grid) {
        // A chosen slot is told apart from an open one only by its text color matching
        // R.color.new_btn.
        int chosenColor = activity.getResources().getColor(R.color.new_btn);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < grid.getChildCount(); i++) {
            Button slot = (Button) grid.getChildAt(i);
            out.append(!slot.isEnabled() ? '-' : slot.getCurrentTextColor() == chosenColor ? '*' : 'o');
        }
        return out.toString();
    }

    private GridViewTimeChoseAdapter timeGrid(GridView grid, int open, int close, int s) {
        // ImdReChoseTimeActivity: slot i is (8 + i):00; open/close hours less 8; s is -1 on a later
        // day, 0 after 22:00, else the current hour - 8 + 2 (the first slot still bookable).
        final GridViewTimeChoseAdapter adapter = new GridViewTimeChoseAdapter(activity, new String[]{"08:00AM", "09:00AM",
                "10:00AM", "11:00AM", "12:00PM", "13:00PM", "14:00PM", "15:00PM", "16:00PM", "17:00PM", "18:00PM",
                "19:00PM", "20:00PM", "21:00PM", "22:00PM", "23:00PM"});
        grid.setAdapter(adapter);
        adapter.setIsSelection(open - 8, close - 8, s);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // As on the screen: record the position, then notifyDataSetChanged so the rows
                // redraw with the new colors.
                adapter.setSelection(position);
                adapter.notifyDataSetChanged();
            }
        });
        idle();
        return adapter;
    }

    @Test
    public void timeSlotsOpenWithinHoursFromNowAndOnlyAnOpenOneShowsChosen() {
        activity.setContentView(R.layout.activity_imd_re_chose_time);
        GridView grid = (GridView) activity.findViewById(R.id.imd_time_gridview);

        // Today at 13:xx, shop open 10:00-20:00: 15:00 to 19:00 can be booked.
        timeGrid(grid, 10, 20, 13 - 8 + 2);
        assertEquals("-------ooooo----", slots(grid));
        // Tapping slot 9, 17:00, marks it chosen and leaves the others open.
        grid.performItemClick(grid.getChildAt(9), 9, 9);
        idle();
        assertEquals("-------oo*oo----", slots(grid));
        // Slot 3, 11:00, is unavailable at 13:xx; tapping it clears the choice, so nothing shows
        // as chosen.
        grid.performItemClick(grid.getChildAt(3), 3, 3);
        idle();
        assertEquals("-------ooooo----", slots(grid));

        // On a later day the bound is the opening hour, giving slots 2 to 11, 10:00 to 19:00; with
        // s = 0 every slot is closed.
        timeGrid(grid, 10, 20, -1);
        assertEquals("--oooooooooo----", slots(grid));
        timeGrid(grid, 10, 20, 0);
        assertEquals("----------------", slots(grid));
    }

    @Test
    public void tappedDateBecomesTheMarkedOne() {
        activity.setContentView(R.layout.activity_imd_re_chose_time);
        final RecyclerView dates = (RecyclerView) activity.findViewById(R.id.timelist_recycle);
        dates.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        List<RecyTimeBean> days = TimeDateUtils.getdate();
        // Starts with position 0 marked, and the handler moves the mark with setPosition.
        final RecycleViewTimeAdapter adapter = new RecycleViewTimeAdapter(days, 0);
        dates.setAdapter(adapter);
        adapter.setOnItemClickListener(new RecycleViewTimeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                chosen = position;
                adapter.setPosition(position);
                adapter.notifyDataSetChanged();
            }
        });
        idle();
        // Position 3 is clicked through the button inside its row.
        dates.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.recycle_btn).performClick();
        idle();

        assertEquals(3, chosen);
        StringBuilder marked = new StringBuilder();
        for (int i = 0; i < days.size(); i++) {
            View mark = dates.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.img_single);
            marked.append(mark.getVisibility() == View.VISIBLE ? '*' : 'o');
        }
        // getdate gives seven days here, and only the tapped one shows img_single.
        assertEquals("ooo*ooo", marked.toString());
    }

    @Test
    public void tappedLabelIsReportedToTheShopList() {
        // ShopMessageActivity.daChose(position) filters by titledataList.get(position).
        activity.setContentView(R.layout.activity_shop_message);
        activity.findViewById(R.id.frame_title).setVisibility(View.VISIBLE);
        GridView grid = (GridView) activity.findViewById(R.id.title_gridview);
        // Gson parses leniently, so the unquoted keys and single-quoted strings read as JSON.
        List<TitleData> labels = Arrays.asList(new Gson().fromJson(
                "[{attributeId:0,attrName:'全部'},{attributeId:7,attrName:'洗护'},{attributeId:9,attrName:'染烫'}]", TitleData[].class));
        ShuXingTitleGridviewAdapter adapter = new ShuXingTitleGridviewAdapter(activity, labels);
        adapter.setTitleInterface(new ShuXingTitleGridviewAdapter.TitleInterface() {
            @Override
            public void daChose(int position) {
                chosen = position;
            }
        });
        grid.setAdapter(adapter);
        idle();

        // Clicking the third cell reports position 2, which indexes the label with attributeId 9.
        grid.getChildAt(2).performClick();
        assertEquals(9, labels.get(chosen).getAttributeId());
        assertEquals("染烫", ((TextView) grid.getChildAt(2)).getText().toString());
    }
}
