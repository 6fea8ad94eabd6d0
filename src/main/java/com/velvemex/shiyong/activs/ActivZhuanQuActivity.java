/*
 * Shows a paged grid of items for one category, whose id and title come in as intent extras. Pages
 * are fetched with an asynchronous OkHttp GET, and each page is appended to aaDatass, the list the
 * grid adapter shows. Code holding the public static handler can post message 0 to load the next
 * page or message 1 to reload from page 1. The first page, and each reload that is not a
 * load-more, posts message 2 to build a new adapter. refreshCount acts as a generation stamp, so
 * responses from before a refresh are ignored.
 */
package com.velvemex.shiyong.activs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velvemex.shiyong.R;
import com.velvemex.shiyong.adapters.HuoDongShopAllAdapter;
import com.velvemex.shiyong.classss.AllFenShops;
import com.velvemex.shiyong.classss.ShopMessages;
import com.velvemex.shiyong.pulltoref.MyListeners;
import com.velvemex.shiyong.pulltoref.PullToRefreshLayout;
import com.velvemex.shiyong.ui.FlowLayout;
import com.velvemex.shiyong.utilss.OkHttp;
import com.velvemex.shiyong.utilss.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**专区详情页面
 */
public class ActivZhuanQuActivity extends BaseActivity implements View.OnClickListener {


    public static int index;
    /**
     * Filled from the server's pageCount on each successful response. It stays 0 until then, so a
     * load-more request before the first success shows "no more".
     */
    private int totalpage=0;
    /**
     * One-based page number. It is advanced before a load-more request and moved back one step if
     * that request fails.
     */
    private int page=1;
    private final int pageSize=20;
    private TextView nameText;
    private long attrbuteId;
    private ImageView shopmessage;
    private GridView gridview_allshop_message_show;
    private HuoDongShopAllAdapter adapter;
    private FrameLayout frame_ss;
    private TextView text_null_data;
    private TextView text_data_null;
    private FlowLayout flowLayoutViewGroup;
    private String name;
    /**
     * Static application context, passed to the adapter in shipei.
     */
    public static Context ctxt;
    private List<ShopMessages> aaDatass;
    private String s;
    /**
     * Adapter count taken just before a load-more, so the grid can be scrolled back near the old
     * end once the new page arrives.
     */
    private int countBeforeMore=0;
    /**
     * 1 while the latest request is a load-more, 0 for the first load or a refresh. It decides
     * whether a response only notifies the adapter or rebuilds it.
     */
    private int JIAZAI=0;
    /**
     * Incremented on each refresh. Each request captures it, and responses whose captured value no
     * longer matches are dropped.
     */
    private int refreshCount=0;

    private AllFenShops allFenShops;
    private List<ShopMessages> aaData;
    /**
     * Shared static entry point for other classes. It points at this activity's handler while the
     * activity is resumed.
     */
    public static Handler handler;
    /**
     * Private copy that lets onResume restore the static handler and lets onDestroy tell whether
     * the static handler is still this one.
     */
    private Handler myHandler;
    public static final int UPDATE_GRIDVIEW_LOAD_MORE=0;
    public static final int DOWNDATE_GRIDVIEW_LOAD_MORE=1;
    private static final int BIAOQIAN_DATA=2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activ_zhuan_qu);
        ctxt=getApplicationContext();
        // The extra is a string parsed with Integer.parseInt, so a missing or non-numeric value
        // throws NumberFormatException and the activity fails to open.
        attrbuteId= Integer.parseInt(getIntent().getStringExtra("attrbuteId"));
        name=getIntent().getStringExtra("name");
        //handler的处理机制
         handler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what)
                {
                    //上拉加载更多下最上面的handler处理
                    case UPDATE_GRIDVIEW_LOAD_MORE:
                        JIAZAI=1;
                        // Example: with totalpage 3 and page 3 no request is made and a toast is
                        // shown. With page 2, page becomes 3 and page 3 is requested.
                        if (page<totalpage)
                        {
                            page++;
                            countBeforeMore=adapter.getCount();
                            Log.i("加载之前的countBeforeMore",""+countBeforeMore);
                            okhtpGridview(attrbuteId);
                            // The new page has not arrived yet at this point; the success callback
                            // notifies the adapter again once it is appended.
                            adapter.notifyDataSetChanged();

                        }
                        else{
                            ToastUtil.showS(ActivZhuanQuActivity.this,"没有更多了！");
                        }
                        break;
                    //下拉刷新更新xia下面handler处理
                    case DOWNDATE_GRIDVIEW_LOAD_MORE:
                        JIAZAI=0;
                        // Bumping the generation first makes any request still in flight be
                        // ignored when it returns, so its items cannot mix into the cleared list.
                        refreshCount++;
                        aaDatass.clear();
                        page=1;
                        okhtpGridview(attrbuteId);
                        break;
                    case BIAOQIAN_DATA:
                        // There is no break, so this case falls into default, which only breaks.
                        shipei();

                    default:
                        break;
                }
            }
        };
        myHandler=handler;
        initView();

        // Initial load of page 1 with JIAZAI 0, so a successful response builds the adapter
        // through BIAOQIAN_DATA.
        okhtpGridview(attrbuteId);

    }

    private void initView() {
        shopmessage = (ImageView) findViewById(R.id.shopmessage);
        nameText= (TextView) findViewById(R.id.text44);
        nameText.setText(name);
        gridview_allshop_message_show = (GridView) findViewById(R.id.gridview_text);
        flowLayoutViewGroup= (FlowLayout) findViewById(R.id.hf_flag);
        frame_ss= (FrameLayout) findViewById(R.id.frame_ss);
        text_null_data= (TextView) findViewById(R.id.text_null_data);
        text_data_null= (TextView) findViewById(R.id.text_data_null);
        shopmessage.setOnClickListener(this);
        aaDatass=new ArrayList<>();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.shopmessage://返回键
                MobclickAgent.onKillProcess(this);
                finish();

                break;
            default:
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Another instance may have replaced the static handler, so the resumed activity puts its
        // own handler back.
        handler=myHandler;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        myHandler.removeCallbacksAndMessages(null);
        // The static field is cleared only if it still holds this activity's handler, so a newer
        // instance's handler is left in place.
        if (handler==myHandler)
        {
            handler=null;
        }
    }

    private void okhtpGridview(long attrbuteIds) {

        Log.i("attrbuteIds",""+attrbuteIds);
        // Snapshot of the refresh generation, compared against refreshCount in both callbacks.
        final int requestRefresh=refreshCount;
        // Example: category 12 on page 2 gives ...itemPageList?categoryId=12&page=2&pageSize=20.
        String json = "http://www.beauty-shop.example/web/item/itemPageList?categoryId=" + attrbuteIds + "&page="+page+"&pageSize="+pageSize;
        Log.i("json",json);
        OkHttp.getAsync(json, new OkHttp.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                //下一页失败后，下次上拉再请求同一页
                if (requestRefresh==refreshCount&&page>1)
                {
                    page--;
                    ToastUtil.showS(ActivZhuanQuActivity.this,"请求失败!");
                }
                // With nothing loaded at all, the empty-data view is shown instead of the grid.
                if (aaDatass.isEmpty())
                {
                    text_null_data.setVisibility(View.GONE);
                    frame_ss.setVisibility(View.GONE);
                    text_data_null.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                // A null result, or a response from before the latest refresh, changes nothing on
                // screen.
                if (result!=null&&requestRefresh==refreshCount)
                {
                    Log.i("resultgrid",result);
                    Gson gson=new Gson();
                    allFenShops = gson.fromJson(result, AllFenShops.class);
                    if (allFenShops.isSuccess())
                    {
                        text_null_data.setVisibility(View.GONE);
                        frame_ss.setVisibility(View.VISIBLE);
                        text_data_null.setVisibility(View.GONE);
                        totalpage=allFenShops.getPageCount();
                        Log.i("totalpage",""+totalpage);
                        if (aaData!=null)
                        {
                            // The previous page's list is cleared before it is replaced. Its items
                            // were already copied into aaDatass by addAll, so clearing it does not
                            // remove them from the grid.
                            aaData.clear();
                        }
                        aaData = allFenShops.getAaData();
                        if (aaData!=null)
                        {
                            text_null_data.setVisibility(View.GONE);
                            frame_ss.setVisibility(View.VISIBLE);
                            text_data_null.setVisibility(View.GONE);
                            aaDatass.addAll(aaData);
                            if (aaDatass!=null&&aaDatass.size()>0)
                            {

                                // A load-more with an existing adapter only needs a notify.
                                // Otherwise the adapter is rebuilt on the handler through
                                // BIAOQIAN_DATA, which is skipped while the static handler is
                                // null.
                                if (JIAZAI==1&&adapter!=null)
                                {
                                    adapter.notifyDataSetChanged();
                                }
                                else if (handler!=null)
                                {
                                Message msg=new Message();
                                msg.what=BIAOQIAN_DATA;
                                handler.sendMessage(msg);
                                }
//								向上滑动加载更多数据
                                if (JIAZAI==1)
                                {

                                // Example: with 20 items before the load, the grid is set to
                                // position 16, so a few earlier items stay in view above the new
                                // ones.
                                gridview_allshop_message_show.setSelection(countBeforeMore-4);
                                }
                                Log.i("aaDatassff", aaDatass.toString());
                            }
                        }else{
                            // A successful response with no item list shows the empty-data view.
                            text_null_data.setVisibility(View.GONE);
                            frame_ss.setVisibility(View.GONE);
                            text_data_null.setVisibility(View.VISIBLE);
                        }

                    }else{
                        text_null_data.setVisibility(View.GONE);
                        frame_ss.setVisibility(View.GONE);
                        text_data_null.setVisibility(View.VISIBLE);

                    }
                }
            }
        });
    }

    private void shipei() {

        // A new adapter is built over the shared aaDatass list, so later addAll calls plus
        // notifyDataSetChanged are enough to show more pages.
        adapter = new HuoDongShopAllAdapter(ctxt, aaDatass, handler);
        gridview_allshop_message_show.setAdapter(adapter);


        PullToRefreshLayout layout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        // Pull gestures are handed to MyListeners, which is separate from this activity's handler
        // messages.
        layout.setOnRefreshListener(new MyListeners());
        gridview_allshop_message_show.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The position indexes aaDatass, the same list the adapter shows. The item id
                // arrives as a string and is parsed to a long for the detail page.
                long itemId= Long.parseLong(aaDatass.get(position).getItemId());
                int nameId=aaDatass.get(position).getNameId();
                intent.putExtra("itemId",itemId);
                intent.putExtra("nameId",nameId);
                intent.setClass(getApplicationContext(), ShopDetailsActivity.class);
                startActivity(intent);
            }
        });
    }



}
