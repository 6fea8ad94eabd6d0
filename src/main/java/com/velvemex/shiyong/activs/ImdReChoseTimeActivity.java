/*
 * Lets the user change a booking's date and hour, then returns them to the calling screen. The
 * caller passes the shop's opening and closing times plus the current date, time and date index.
 * These fill a horizontal RecyclerView of dates from TimeDateUtils.getdate and a grid of hourly
 * slots. Each date tap clears the chosen time and rebuilds the grid, because the rule for which
 * slots are open depends on whether the chosen date is the first listed date. The fields s, AS and
 * SA, set in shipeigridview, decide which grid taps are accepted. The confirm button sends
 * everything back with the same extra keys and result code 2019.
 */
package com.velvemex.shiyong.activs;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvemex.shiyong.R;
import com.velvemex.shiyong.adapters.GridViewTimeChoseAdapter;
import com.velvemex.shiyong.adapters.RecycleViewTimeAdapter;
import com.velvemex.shiyong.bean.RecyTimeBean;
import com.velvemex.shiyong.ui.MyGridView;
import com.velvemex.shiyong.utilss.SpaceItemDecoration;
import com.velvemex.shiyong.utilss.TimeDateUtils;
import com.velvemex.shiyong.utilss.ToastUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 修改预约  选时间
 */

public class ImdReChoseTimeActivity extends BaseActivity implements View.OnClickListener {

    private static final int TIMEINTENT = 2019;

    private MyGridView imd_time_gridview;
    private LinearLayout reserv_time_back;
    private TextView imdre_suretimetext;

    /**
     * Index i stands for hour 8+i, so the 16 slots run from 08:00 to 23:00. All range checks below
     * compare grid positions against hour minus 8.
     */
    private String[] str = {"08:00AM", "09:00AM", "10:00AM", "11:00AM", "12:00PM", "13:00PM", "14:00PM", "15:00PM", "16:00PM", "17:00PM", "18:00PM", "19:00PM", "20:00PM", "21:00PM", "22:00PM", "23:00PM",};
    private List<String> littime = new ArrayList<>();
    private Calendar ca;
    private int hour = 0;
    /**
     * -1 means every slot is allowed, within opening hours. 0 means nothing can be booked on this
     * date. A positive value is the first grid index that may be picked.
     */
    private int s = -1;//如果为0，今天选择不可预定


    private String dateString = "";//接收上个activity传递过来的预约日期
    private String dateStrings = "";
    private String timeString = "";//显示选择的时间
    private String timeStrings = "";//保存返回的时间
    /**
     * Both times are expected as "HH:mm" strings; only the hour before the colon is used.
     */
    private String openTime = "";
    private String closeTime = "";

    private LinearLayout backone_linear;
    private LinearLayout nextone_linear;
    private RecyclerView timelist_recycle;
    private List<RecyTimeBean> timelists;
    private RecycleViewTimeAdapter timeAdapter;//时间集合适配器

    private GridViewTimeChoseAdapter adapter;//gridveiw时间选择适配器


    private int IntopenTime = 0;
    private int IntcloseTime = 0;
    private int AS = -1;// 开门时间 为可以预定时间    正常*-1
    private int SA = 17;//关门时间 为不可以使用时间  正常 +1

    private int fristposition = 0;//显示view最左面的位置
    private int lastposition = 0; //显示view最右面的位置

    /**
     * Index into timelists of the highlighted date. It arrives through the "positions" extra and
     * is returned under the same key.
     */
    private int chosePosition = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imd_re_chose_time);

        Intent intent = getIntent();
        openTime = intent.getStringExtra("openTime");
        closeTime = intent.getStringExtra("closeTime");
        dateString = intent.getStringExtra("reTimedata");
        // The incoming time becomes the default result, so confirming without a new tap returns it
        // unchanged.
        timeStrings = intent.getStringExtra("reTimetime");
        chosePosition = intent.getIntExtra("positions", 0);

        ca = Calendar.getInstance();

        initView();
    }

    private void initView() {
        imd_time_gridview = (MyGridView) findViewById(R.id.imd_time_gridview);
        reserv_time_back = (LinearLayout) findViewById(R.id.reserv_time_back);
        reserv_time_back.setOnClickListener(this);
        imdre_suretimetext = (TextView) findViewById(R.id.imdre_suretimetext);
        imdre_suretimetext.setOnClickListener(this);
        timelist_recycle = (RecyclerView) findViewById(R.id.timelist_recycle);
        backone_linear = (LinearLayout) findViewById(R.id.backone_linear);
        backone_linear.setOnClickListener(this);
        nextone_linear = (LinearLayout) findViewById(R.id.nextone_linear);
        nextone_linear.setOnClickListener(this);
        // The hour is read once here and is not refreshed while the screen stays open.
        hour = ca.get(Calendar.HOUR_OF_DAY);

        // Element 0 serves as the reference day for the slot rules in shipeigridview and as the
        // fallback date when confirming.
        timelists = TimeDateUtils.getdate();

        String[] striro = openTime.split(":");
        String[] strloso = closeTime.split(":");

        if (striro != null && striro.length > 0) {
            // Minutes are dropped: "09:30" gives 9.
            IntopenTime = Integer.parseInt(striro[0]);
        }

        if (strloso != null && strloso.length > 0) {
            IntcloseTime = Integer.parseInt(strloso[0]);
        }


        //RecyclerView 日期list相关
        recycler();
        //GridView 时间list相关
        shipeigridview();


    }


    private void recycler() {
        Log.i("timelists--", timelists.toString());
        //横向
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        //设置布局管理器
        timelist_recycle.setLayoutManager(linearLayoutManager);
        //点中哪个

        Log.i("传递xunazhong--", "" + chosePosition);
        // The adapter starts with the date chosen earlier already highlighted.
        timeAdapter = new RecycleViewTimeAdapter(timelists, chosePosition);
        //设置Adapter
        timelist_recycle.setItemAnimator(new DefaultItemAnimator());
        timelist_recycle.addItemDecoration(new SpaceItemDecoration(60, 0));
        timelist_recycle.setAdapter(timeAdapter);


        timeAdapter.setOnItemClickListener(new RecycleViewTimeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Log.i("传递--", "" + position);
                chosePosition = position;
                timeAdapter.setPosition(position);//修改position值
                RecyclerView.LayoutManager layoutManager = timelist_recycle.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    fristposition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                    lastposition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();

                    Log.i("可见position", fristposition + "   " + lastposition);
                }

                // getChildAt counts only the laid-out children, so the adapter position is shifted
                // by the first visible position to find the tapped view.
                int left = timelist_recycle.getChildAt(position - fristposition).getLeft();
                int left2 = timelist_recycle.getChildAt(lastposition - position).getLeft();
                // Scrolling by half the difference between the two left edges moves the tapped
                // date toward the middle of the strip.
                timelist_recycle.scrollBy((left - left2) / 2, 0);//item居中

                dateString = timelists.get(position).getDates();
                timeAdapter.notifyDataSetChanged();
                // Clearing both times forces a new slot choice for the new date. The button is
                // re-enabled because the s == 0 branch of the confirm handler may have disabled
                // it.
                timeString = "";
                timeStrings = "";
                imdre_suretimetext.setEnabled(true);


                // The grid is rebuilt because s depends on which date is now selected.
                shipeigridview();
            }
        });


    }


    private void shipeigridview() {


        // An empty date means nothing has been picked yet, so the same-day rules below apply.
        if (dateString != null && !"".equals(dateString)) {
            String daset = timelists.get(0).getDates();
            Log.i("时间比较=====", daset + "    " + dateString);
            // dateToStamp returns its result as a string, so it is parsed to long before
            // comparing.
            String dateTr = TimeDateUtils.dateToStamp(daset);
            String dateTrs = TimeDateUtils.dateToStamp(dateString);
            long dateTrue = Long.parseLong(dateTr);
            long dateTrues = Long.parseLong(dateTrs);

            // A date later than the first listed day has no current-time limit.
            if (dateTrue < dateTrues) {
                s = -1;
            } else {


                if (hour < 7) {
                    s = -1;
                } else if (hour >= 22) {
                    s = 0;
                } else if (hour >= 7 && hour < 22) {
                    // s equals hour minus 6, the index of the slot two hours ahead. At 10:00, s is
                    // 4, so the earliest slot is "12:00PM". At 07:00, s is 1, so the earliest slot
                    // is "09:00AM".
                    s = (hour - 8) + 2;
                }

            }
        } else {

            if (hour < 7) {
                s = -1;//00:00-07:00       全部开放
            } else if (hour >= 22) {
                s = 0;//22:00-00:00       当日不开放
            } else if (hour >= 7 && hour < 22) {
                s = (hour - 8) + 2;//07:00-21:00    hour-8+2 （当前预约时间+1）
            }

        }

        // These convert shop hours to grid indexes. Opening at 09:00 and closing at 21:00 gives AS
        // = 1 and SA = 13.
        AS = IntopenTime - 8;
        SA = IntcloseTime - 8;

        Log.i("imdTime++", "|||" + s + "#" + AS + "#" + SA);

        adapter = new GridViewTimeChoseAdapter(this, str);
        imd_time_gridview.setAdapter(adapter);
        // The adapter gets the same three bounds the click listener checks.
        adapter.setIsSelection(AS, SA, s);//    init（开门时间~当前时间之间的时间段，当前时间~关门时间）


        imd_time_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Log.i("imd" + position, s + "|||" + position);
                // The tapped cell is highlighted even when the choice is rejected below. In that
                // case timeString keeps its earlier value.
                adapter.setSelection(position);
                adapter.notifyDataSetChanged();

                if (s == -1) {
                    // AS is inclusive and SA is exclusive, so the slot starting at closing hour
                    // cannot be booked. With 09:00–21:00, positions 1 through 12 are accepted.
                    if (position >= AS && position < SA) {
                        timeString = str[position];
                        Log.i("imdstr" + position + "++", s + "|||" + timeString);
                    } else {
                        ToastUtil.showL(ImdReChoseTimeActivity.this, "当前时间不在店铺营业时间内！");
                    }
                } else if (s > 0) {
                    // A slot must pass both the same-day limit and opening hours.
                    if (position >= s) {
                        if (position >= AS && position < SA) {
                            timeString = str[position];
                            Log.i("imdstr" + position + "++", s + "|||" + timeString);
                        } else {
                            ToastUtil.showL(ImdReChoseTimeActivity.this, "当前时间不在店铺营业时间内！");
                        }
                    } else {
                        ToastUtil.showL(ImdReChoseTimeActivity.this, "所选时间不可预约！");
                    }

                } else {

                    // Reached only when s is 0, so every tap on such a date is refused.
                    ToastUtil.showL(ImdReChoseTimeActivity.this, "所选时间不可预约！");
                }


            }
        });
    }


    @Override
    public void onClick(View v) {
        // The cast relies on recycler() having installed a LinearLayoutManager.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) timelist_recycle.getLayoutManager();
        int findFirstVisibleItemPosition = 0;
        switch (v.getId()) {
            case R.id.reserv_time_back:
                finish();
                break;


            case R.id.backone_linear:
                findFirstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                // Stepping back happens only when the first visible date is not already the first
                // date.
                if (findFirstVisibleItemPosition > 0) {
                    findFirstVisibleItemPosition--;
                    linearLayoutManager.scrollToPositionWithOffset(findFirstVisibleItemPosition, 0);
                }
                break;

            case R.id.nextone_linear:

                int findLastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                findFirstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                // Moves forward one date by aligning the next item with the left edge.
                findFirstVisibleItemPosition += 1;
                linearLayoutManager.scrollToPositionWithOffset(findFirstVisibleItemPosition, 0);
                break;


            case R.id.imdre_suretimetext:
                if (s == 0) {
                    // The button stays disabled until a date tap in recycler() enables it again.
                    imdre_suretimetext.setEnabled(false);
                    ToastUtil.showL(this, "目前无可预约时间！");
                } else {
                    if (timeString != null && !"".equals(timeString)) {
                        String[] strs = timeString.split(":");

                        // Only the hour part is kept: "10:00AM" gives "10:00".
                        timeStrings = strs[0] + ":00";
                    }

                    if (dateString != null) {
                        if ("".equals(dateString)) {
                            // With no date picked, the first listed date is used.
                            dateString = timelists.get(0).getDates();
                        }

                        // timeStrings may still hold the time passed in by the caller, unless a
                        // date tap cleared it.
                        if (timeStrings != null && !"".equals(timeStrings)) {

                            String reTime = dateString + " " + timeStrings;

                            Intent intent = new Intent();
                            intent.putExtra("reTimedata", dateString);
                            intent.putExtra("reTimetime", timeStrings);
                            intent.putExtra("positions", chosePosition);
                            Log.i("reTime++", reTime);

                            // 2019 matches TIMEINTENT, the code the caller is expected to check.
                            setResult(2019, intent);

                            finish();
                        } else {
                            ToastUtil.showL(this, "请选择具体时间！");
                        }
                    } else {

                        ToastUtil.showL(this, "请选择日期！");

                    }
                }
                break;

        }
    }
}
