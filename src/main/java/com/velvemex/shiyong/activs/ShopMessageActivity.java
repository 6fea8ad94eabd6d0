/*
 * Shows one category's items in a paged grid and lets the attribute labels fetched for that
 * category re-filter it. onCreate reads the launch category, then starts the label request and the
 * first page request. Label results build tabs and a label grid, and a pick from either sets
 * attrbuteId and parentIds and posts BIAOQIAN_DATA. Reloads and load-more run as messages on
 * handler, which reset or advance page and call okhtpGridview. Its callback appends into aaDatass
 * and then either notifies the adapter or posts ISSHIPEI to rebuild it, while refreshCount tags
 * each request so answers to a superseded reload are dropped.
 */
package com.velvemex.shiyong.activs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velvemex.shiyong.R;
import com.velvemex.shiyong.adapters.AllFenShopGridViewAdapter;
import com.velvemex.shiyong.adapters.ShuXingTitleGridviewAdapter;
import com.velvemex.shiyong.bean.TitleData;
import com.velvemex.shiyong.bean.TitleShops;
import com.velvemex.shiyong.classss.AllFenShops;
import com.velvemex.shiyong.classss.ShopMessages;
import com.velvemex.shiyong.pulltoref.MyListener;
import com.velvemex.shiyong.pulltoref.PullToRefreshLayout;
import com.velvemex.shiyong.ui.FlowLayout;
import com.velvemex.shiyong.utilss.OkHttp;
import com.velvemex.shiyong.utilss.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * Lists the items of one category 20 per page, and lets the attribute labels (as tabs or an
 * expandable grid) switch the category filter. Each successful page is appended to aaDatass and
 * shown through a rebuilt adapter, or through the same adapter when it is a next page.
 */
public class ShopMessageActivity extends BaseActivity implements View.OnClickListener, ShuXingTitleGridviewAdapter.TitleInterface {

    /**
     * Application context, kept in a static field so shipei can hand it to the grid adapter.
     */
    public static Context ctxt;
    /**
     * Items of the most recent page only; they are appended to aaDatass.
     */
    private List<ShopMessages> aaData;
    /**
     * Every item loaded since the last clear. The grid adapter and the item-click listener both
     * read this one list, so clearing it empties the grid once the adapter is notified.
     */
    private List<ShopMessages> aaDatass;
    private GridView gridview_allshop_message_show;
    private ImageView shopmessage;
    private AllFenShops allFenShops;
    /**
     * 1-based page number sent in the next request. It is advanced before a load-more and stepped
     * back when that load-more fails.
     */
    private int page = 1;
    private final int pageSize = 20;
    private AllFenShopGridViewAdapter adapter;
    public static final int UPDATE_GRIDVIEW_LOAD_MORE = 0;
    public static final int DOWNDATE_GRIDVIEW_LOAD_MORE = 1;
    /**
     * Page count from the last successful answer; load-more stops once page reaches it.
     */
    private int totalpage = 1;
    private LinearLayout linear_gridview_nulldata;
    private TextView text_nulldata;
    private TextView text_nulldataone;
    /**
     * Sent as categoryId. It starts as the launch category and is replaced by the chosen label's
     * attribute id.
     */
    private long attrbuteId;
    private String name;
    private TextView nameText;
    private TabLayout tablayout;
    private List<String> mTitles;
    private GridView title_gridview;
    private LinearLayout fenlei_biaoqian_title;
    private FrameLayout frame_title;
    private RadioButton title_more;
    /**
     * True while the label grid panel is hidden; each title_more tap or daChose call flips it.
     */
    private boolean isFlag = true;
    private ShuXingTitleGridviewAdapter titleAdapter;
    /**
     * Never reassigned, so onTabSelected always clears the highlight of tab 0.
     */
    private int position = 0;
    private final int POSITION = 100;
    private FlowLayout flowLayoutViewGroup;
    private TitleShops titleShops;
    private List<TitleData> titledataList;
    private static final int BIAOQIAN_DATA = 2;//标签数据集
    /**
     * Public and static so other objects, such as the grid adapter built in shipei, can post load
     * messages. onResume and onDestroy keep it pointing at a live instance.
     */
    public static Handler handler;
    /**
     * This instance's own handler, kept so onResume can restore the static field and onDestroy can
     * tell whether it still owns it.
     */
    private Handler myHandler;
    public static int index;
    private String s;
    private long parentId = 0;
    /**
     * Sent as parentId with each page request. It holds the launch category at start and is set
     * again on each label choice.
     */
    private long parentIds = 0;
    /**
     * Item count taken before a load-more, used to scroll back near the old end of the grid once
     * the new page arrives.
     */
    private int countBeforeMore = 0;

    /**
     * Stays 1 after a load-more until a DOWNDATE message resets it; BIAOQIAN_DATA leaves it
     * unchanged.
     */
    private int JIAZAI = 0;//  = 1是加载更多
    /**
     * Generation counter raised by every reload that clears aaDatass. Each request captures it,
     * and its callback skips the append and the page rollback when the counter has moved on.
     * Example: a tab pick during a slow load-more raises it from 3 to 4, so the late page tagged 3
     * is not appended.
     */
    private int refreshCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_message);

        ctxt = getApplicationContext();
        // The launch id arrives as a string extra, and Integer.parseInt throws
        // NumberFormatException if it is missing or not a decimal int.
        parentIds = Integer.parseInt(getIntent().getStringExtra("attrbuteId"));

        attrbuteId = Integer.parseInt(getIntent().getStringExtra("attrbuteId"));
        name = getIntent().getStringExtra("name");

        Log.i("attrbuteId", attrbuteId + "--" + name);

        mTitles = new ArrayList<>();
        initView();

        // The two requests run independently, so the grid loads the unfiltered launch category
        // while the labels are still on their way.
        titledataOkhtp();
        okhtpGridview(attrbuteId);
    }

    public void initView() {
        fenlei_biaoqian_title = (LinearLayout) findViewById(R.id.fenlei_biaoqian_title);
        frame_title = (FrameLayout) findViewById(R.id.frame_title);
        title_gridview = (GridView) findViewById(R.id.title_gridview);
        tablayout = (TabLayout) findViewById(R.id.tabLayout);
        title_more = (RadioButton) findViewById(R.id.title_more);
        title_more.setOnClickListener(this);

        text_nulldataone = (TextView) findViewById(R.id.text_nulldataone);
        text_nulldata = (TextView) findViewById(R.id.text_nulldata);
        linear_gridview_nulldata = (LinearLayout) findViewById(R.id.linear_gridview_nulldata);
        tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);//设置tablayout可滑动

        shopmessage = (ImageView) findViewById(R.id.shopmessage);
        nameText = (TextView) findViewById(R.id.text44);
        nameText.setText(name);
        gridview_allshop_message_show = (GridView) findViewById(R.id.gridview_text);
        flowLayoutViewGroup = (FlowLayout) findViewById(R.id.hf_flag);
        shopmessage.setOnClickListener(this);
        // Created before the handler and before any request, since every load callback appends
        // into it.
        aaDatass = new ArrayList<>();
        s = getIntent().getStringExtra("name");
        // Created on the main thread, so its messages run there, after the code that posted them
        // has returned.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case ShopMessageActivity.UPDATE_GRIDVIEW_LOAD_MORE:
                        JIAZAI = 1;
                        // With totalpage 3 and page 2, page becomes 3 and is requested; at page 3
                        // only the toast shows.
                        if (page < totalpage) {
                            page++;
                            Log.i("totalpage+--+page", totalpage + "===" + page);
                            // Item count before appending. The callback later scrolls to countBeforeMore
                            // - 4, so with 20 items shown it selects position 16.
                            countBeforeMore = adapter.getCount();
                            okhtpGridview(attrbuteId);
                            // Notifies at once with the list as it stands; the appended items are
                            // shown by the callback's own notify.
                            adapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.showS(ShopMessageActivity.this, "没有更多了！");
                        }
                        break;
                    case ShopMessageActivity.DOWNDATE_GRIDVIEW_LOAD_MORE:
                        // Pull-down refresh starts again from page 1 with an empty list, and the
                        // new first page gets a fresh adapter through ISSHIPEI.
                        JIAZAI = 0;
                        refreshCount++;
                        aaDatass.clear();
                        page = 1;
                        okhtpGridview(attrbuteId);
                        break;
                    case BIAOQIAN_DATA:
                        // The label chooser has already set page to 1 and the new ids. The notify
                        // shows the emptied grid until the answer arrives.
                        refreshCount++;
                        aaDatass.clear();
                        okhtpGridview(attrbuteId);
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        break;
                    case ISSHIPEI:
                        shipei();
                        break;
                    default:
                        break;
                }
            }
        };
        myHandler = handler;
    }

    private static final int ISSHIPEI = 5;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_more:
                // The first tap shows the label grid and checks the button; the next tap hides it
                // again.
                if (isFlag == true) {
                    isFlag = !isFlag;
                    frame_title.setVisibility(View.VISIBLE);
                    title_more.setChecked(true);
                    Log.i("isFlag1", isFlag + "");
                } else if (isFlag == false) {
                    frame_title.setVisibility(View.GONE);
                    isFlag = !isFlag;
                    title_more.setChecked(false);
                }
                break;
            case R.id.shopmessage:
                // Calls the analytics library's process-exit hook, then closes only this screen.
                MobclickAgent.onKillProcess(this);
                ShopMessageActivity.this.finish();
                break;
            default:
                break;
        }
    }

    /**
     * Runs after every successful non-empty load but a next page, and replaces the grid's adapter
     * and item-click listener with new ones over the same aaDatass list.
     */
    private void shipei() {
        adapter = new AllFenShopGridViewAdapter(ctxt, aaDatass, handler);
        gridview_allshop_message_show.setAdapter(adapter);
        /**
         * gridview下啦刷新控件
         */
        PullToRefreshLayout pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        // Registered only from shipei, so there is no pull-to-refresh listener until a first
        // non-empty page has arrived.
        pullToRefreshLayout.setOnRefreshListener(new MyListener());
        /**
         * gridview的一些点击事件
         */
        gridview_allshop_message_show.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // Item ids arrive as strings and are parsed to long here, so a non-numeric id
                // throws NumberFormatException. The position indexes aaDatass directly because the
                // adapter shows that same list.
                long itemId = Long.parseLong(aaDatass.get(position).getItemId());
                int nameId = aaDatass.get(position).getNameId();
                intent.putExtra("itemId", itemId);
                intent.putExtra("nameId", nameId);
                intent.setClass(getApplicationContext(), ShopDetailsActivity.class);
                startActivity(intent);
            }
        });
    }

    private void okhtpGridview(long attrbuteId) {
        Log.i("attrbuteIds", attrbuteId + "");
        // Snapshot of the generation, compared in both callbacks.
        final int requestRefresh = refreshCount;
        // parentId is the launch category only while the selected label has attribute id 0. The
        // tab and grid picks set it to 0 for every other label.
        String json = "http://www.shop.example/web/item/itemPageList?categoryId=" + attrbuteId + "&parentId=" + parentIds + "&page=" + page + "&pageSize=" + pageSize;
        Log.i("json", json);
        OkHttp.getAsync(json, new OkHttp.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                // Only a next page asks for more than page 1: it is asked for again on the next
                // load-more.
                if (requestRefresh == refreshCount && page > 1) {
                    page--;
                    ToastUtil.showS(ShopMessageActivity.this, "请求失败!");
                }
                // With nothing loaded, a failure shows text_nulldata and hides the list. With
                // items already shown, the grid is left as it is.
                if (aaDatass.isEmpty()) {
                    text_nulldataone.setVisibility(View.GONE);
                    linear_gridview_nulldata.setVisibility(View.GONE);
                    text_nulldata.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                // A null result, or an answer to a superseded request, is ignored entirely.
                if (result != null && requestRefresh == refreshCount) {
                    Log.i("resultgrid", result);
                    Gson gson = new Gson();
                    allFenShops = gson.fromJson(result, AllFenShops.class);
                    if (allFenShops.isSuccess()) {
                        text_nulldataone.setVisibility(View.GONE);
                        linear_gridview_nulldata.setVisibility(View.VISIBLE);
                        text_nulldata.setVisibility(View.GONE);

                        // Updated from every answer, so a label whose results fit on one page
                        // stops load-more right away.
                        totalpage = allFenShops.getPageCount();//总共页数
                        Log.i("totalpage", totalpage + "");
                        aaData = allFenShops.getAaData();
                        if (aaData != null) {
                            text_nulldataone.setVisibility(View.GONE);
                            linear_gridview_nulldata.setVisibility(View.VISIBLE);
                            text_nulldata.setVisibility(View.GONE);
                            // Appends rather than replaces, since reloads clear aaDatass first.
                            // With 20 items shown, page 2 of 20 items grows the list to 40.
                            aaDatass.addAll(aaData);
                            if (aaDatass != null && aaDatass.size() > 0) {
                                // A load-more with an adapter already in place only notifies. Any
                                // other load, or a load-more before the first adapter exists,
                                // rebuilds through ISSHIPEI.
                                if (JIAZAI == 1 && adapter != null) {
                                    adapter.notifyDataSetChanged();
                                } else if (handler != null) {
                                    Message message = new Message();
                                    message.what = ISSHIPEI;
                                    handler.sendMessage(message);
                                }
                                if (JIAZAI == 1) {
                                    gridview_allshop_message_show.setSelection((countBeforeMore - 4));//加载更多
                                }
                                Log.i("aaDatassff", aaDatass.toString());
                            }
                        } else {
                            // The answer reports success but carries no item list, so
                            // text_nulldata shows and the grid hides.
                            text_nulldataone.setVisibility(View.GONE);
                            linear_gridview_nulldata.setVisibility(View.GONE);
                            text_nulldata.setVisibility(View.VISIBLE);
                        }
                    } else {
                        text_nulldataone.setVisibility(View.GONE);
                        linear_gridview_nulldata.setVisibility(View.GONE);
                        text_nulldata.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    private void titledataOkhtp() {
        // attrbuteId is still the launch category here, because onCreate calls this before any
        // label can be chosen.
        String fenleititleUrl = "http://www.shop.example/web/attrLabel/list.do?parentId=" + attrbuteId;
        Log.i("fenleititleUrl", fenleititleUrl);
        OkHttp.getAsync(fenleititleUrl, new OkHttp.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                ToastUtil.showS(ShopMessageActivity.this, "请求失败!");

            }

            @Override
            public void requestSuccess(String result) throws Exception {
                Log.i("fenleititleResult", result);
                Gson gson = new Gson();
                titleShops = gson.fromJson(result, TitleShops.class);
                // Only a successful, non-empty list reaches putTitledata; otherwise the label bar
                // keeps its layout visibility.
                if (titleShops != null && titleShops.isSuccess()) {
                    titledataList = titleShops.getCategoryList();
                    if (titledataList != null && titledataList.size() > 0) {
                        putTitledata(titledataList);
                    }
                }
            }
        });
    }

    private void putTitledata(final List<TitleData> list) {
        if (list != null && list.size() > 0) {
            // One or two labels add no tabs or grid and leave the bar as laid out; three or more
            // show it. The else branch applies only to a null or empty list.
            if (list.size() > 2) {
                fenlei_biaoqian_title.setVisibility(View.VISIBLE);
                for (int i = 0; i < list.size(); i++) {
                    // Tabs carry text only, with no custom view, and follow the order of list, so
                    // a tab's position indexes the same label in list.
                    tablayout.addTab(tablayout.newTab().setText(list.get(i).getAttrName()));
                }
                // The listener is added after all the tabs, so the first tab being selected as the
                // tabs were added starts no reload.
                tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        // 选中了tab的逻辑

                        isSelected(tablayout.getTabAt(ShopMessageActivity.this.position), false);
                        isSelected(tab, true);
                        int position = tab.getPosition();
                        // The tab index picks the label. With label ids 0 and 57, the second sends
                        // categoryId=57&parentId=0, and the first sends categoryId=0 with the
                        // launch id as parentId.
                        attrbuteId = list.get(position).getAttributeId();
                        if (attrbuteId == 0) {
                            parentIds = Integer.parseInt(getIntent().getStringExtra("attrbuteId"));
                        } else {
                            parentIds = 0;
                        }
                        // Reset here, before BIAOQIAN_DATA clears the list, so the next request
                        // asks for page 1.
                        page = 1;
                        Message message = new Message();
                        message.what = BIAOQIAN_DATA;
                        // The reload runs later on the handler, not inside this listener.
                        handler.sendMessage(message);
                        Log.i("tablayoutattributed", position + "--" + attrbuteId);

                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {
                        // 未选中tab的逻辑
                        isSelected(tab, false);
                    }

                    // Reselecting only re-highlights and starts no reload, which is why daChose
                    // reloads by itself for the current tab.
                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {
                        // 重复选中tab的逻辑
                        isSelected(tab, true);
                    }
                });
                // The label grid shares list with the tabs, so a grid position maps to the same
                // tab index; picks come back through daChose.
                titleAdapter = new ShuXingTitleGridviewAdapter(this, list);
                titleAdapter.setTitleInterface(this);
                /**
                 * gridview适配器
                 */
                title_gridview.setAdapter(titleAdapter);
            }
        } else {
            fenlei_biaoqian_title.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // A ShopMessageActivity created later replaces the static handler in its initView. This
        // puts this screen's handler back when the screen returns to the front.
        handler = myHandler;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued load messages so none run after the screen is gone. The static field is
        // cleared only if no newer instance has taken it.
        myHandler.removeCallbacksAndMessages(null);
        if (handler == myHandler) {
            handler = null;
        }
    }

    /**
     * Called by the label grid adapter through TitleInterface. It closes the panel as a title_more
     * tap would, which assumes the panel was open, and resets page for both branches below.
     */
    @Override
    public void daChose(int position) {
        frame_title.setVisibility(View.GONE);
        isFlag = !isFlag;
        title_more.setChecked(false);
        page = 1;
        // A label other than the selected tab reloads through OnTabSelectedListener once its tab is
        // selected below.
        if (titledataList != null && titledataList.size() > 0 && position == tablayout.getSelectedTabPosition()) {
            attrbuteId = titledataList.get(position).getAttributeId();
            if (attrbuteId == 0) {
                parentIds = Integer.parseInt(getIntent().getStringExtra("attrbuteId"));
            } else {
                parentIds = 0;
            }
            Log.i("gridattributeid", attrbuteId + "");
            Message message = new Message();
            message.what = BIAOQIAN_DATA;
            handler.sendMessage(message);
        }
        // Selecting the tab moves its highlight and indicator, so a later tap on any other tab
        // reloads.
        tablayout.getTabAt(position).select();
    }

    private void updateTabSelection(int position) {

        tablayout.getTabAt(tablayout.getSelectedTabPosition()).getCustomView().setSelected(false);
        tablayout.getTabAt(position).getCustomView().setSelected(true);
        tablayout.setScrollPosition(position, 0, true);

    }

    /**
     * Sets the selected state of a tab's custom view. Tabs without one, such as the text-only tabs
     * from putTitledata, are left unchanged.
     */
    private void isSelected(TabLayout.Tab tab, boolean isSelected) {
        View view = tab.getCustomView();
        if (view != null) {
            view.setSelected(isSelected);
        }
    }

}
