/*
 * Shows a grid of products for the attribute id passed in the intent, loaded from the item
 * endpoint. A public static handler lets the adapter and other code message this screen: code 0
 * sets the loading flag, code 1 clears the rows and reloads from page 1, and code 2 binds the grid
 * adapter. The network callback fills aaData and toggles the views, showing frame_ss when there
 * are results and text_data_null when the list is empty or the request fails. onResume republishes
 * this instance's handler and onDestroy drops its pending messages and clears the static reference
 * if it still points here.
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
import com.velvemex.shiyong.adapters.TuihuiShopAdapter;
import com.velvemex.shiyong.classss.AllFenShops;
import com.velvemex.shiyong.classss.ShopMessages;
import com.velvemex.shiyong.pulltoref.PullToRefreshLayout;
import com.velvemex.shiyong.ui.FlowLayout;
import com.velvemex.shiyong.ui.MyListenerste;
import com.velvemex.shiyong.utilss.OkHttp;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.List;

import okhttp3.Request;

public class TuihuiTwoActivity extends BaseActivity implements View.OnClickListener {
    private TextView text_null_data;
    private ImageView shopmessage;
    private GridView gridview_allshop_message_show;
    private TuihuiShopAdapter adapter;

    private List<ShopMessages> aaData;
    private String name;
    public static int index;
    /**
     * Paging state; a reload from the handler resets page to 1.
     */
    private int totalpage = 0;// 总页数
    private int page = 1;// 当前页
    // 每页多少条数据
    private final int pageSize = 20;
    public static final int DOWNDATE_GRIDVIEW_LOAD_MORE = 1;
    public static final int UPDATE_GRIDVIEW_LOAD_MORE = 0;
    private TextView nameText;
    /**
     * Static, so it holds whichever instance published last; myHandler keeps this instance's own
     * handler so it can be restored and compared.
     */
    public static Handler handler;
    private Handler myHandler;
    private static final int BIAOQIAN_DATA = 2;
    /**
     * The application context outlives the activity, so keeping it in a static field does not hold
     * on to this screen.
     */
    public static Context ctxt;
    private AllFenShops allFenShops;
    /**
     * Set to 1 by message code 0 and back to 0 when a reload starts.
     */
    private int JIAZAI = 0;
    private int countBeforeMore = 0;
    private TextView text_data_null;
    private FrameLayout frame_ss;
    private long attrbuteId;
    private String s;
    private FlowLayout flowLayoutViewGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activ_zhuan_qu);
        ctxt = getApplicationContext();
        // The id arrives as a string and is parsed with Integer.parseInt, which throws
        // NumberFormatException if the extra is missing or not a number.
        attrbuteId= Integer.parseInt(getIntent().getStringExtra("attrbuteId"));
         name=getIntent().getStringExtra("name");
        // Built in onCreate on the main thread, so every message is handled on the UI thread.
        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case UPDATE_GRIDVIEW_LOAD_MORE:

                        JIAZAI = 1;

                        break;
                    case DOWNDATE_GRIDVIEW_LOAD_MORE:

                        JIAZAI = 0;
                        // Drops the current rows and restarts at page 1 before asking the server
                        // again.
                        aaData.clear();
                        page = 1;
                        okhtpGridview(attrbuteId);

                        break;
                    case BIAOQIAN_DATA:

                        shipei();

                        break;
                }
            }
        };
        myHandler = handler;
        initView();
        okhtpGridview(attrbuteId);

    }

    private void initView() {

        shopmessage = (ImageView) findViewById(R.id.shopmessage);
        nameText = (TextView) findViewById(R.id.text44);
        nameText.setText(name);
        frame_ss = (FrameLayout) findViewById(R.id.frame_ss);
        text_null_data = (TextView) findViewById(R.id.text_null_data);
        text_data_null = (TextView) findViewById(R.id.text_data_null);
        gridview_allshop_message_show = (GridView) findViewById(R.id.gridview_text);
        flowLayoutViewGroup = (FlowLayout) findViewById(R.id.hf_flag);
        shopmessage.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shopmessage:
                MobclickAgent.onKillProcess(this);
               finish();
                break;
        }
    }
    /**
     * GET request for the given id. A null body leaves the views unchanged; an unsuccessful parse
     * result or an empty data list shows the empty message; non-empty data is kept in aaData and
     * code 2 is posted so shipei binds it.
     */
    private void okhtpGridview(long id) {
        Log.i("attrbuteIds",""+id);
        String json="http://www.mall.example/web/item?id="+id;
        Log.i("json",json);
        OkHttp.getAsync(json, new OkHttp.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {


                if (result != null) {
                    Log.i("resultgrid", result);
                    Gson gson = new Gson();
                    allFenShops = gson.fromJson(result, AllFenShops.class);
                    if (allFenShops.isSuccess()) {

                        // Clears the previous list before it is replaced by the newly parsed one.
                        if (aaData != null) {
                            aaData.clear();
                        }
                        text_null_data.setVisibility(View.GONE);
                        text_data_null.setVisibility(View.GONE);
                        frame_ss.setVisibility(View.VISIBLE);
                        aaData = allFenShops.getData();
                        if (aaData != null && aaData.size() > 0) {
                            text_null_data.setVisibility(View.GONE);
                            text_data_null.setVisibility(View.GONE);
                            frame_ss.setVisibility(View.VISIBLE);
                            Message msg = new Message();
                            msg.what = BIAOQIAN_DATA;
                            // The static handler is null after onDestroy, so a response that
                            // arrives late does not rebind the grid.
                            if (handler != null) {
                                handler.sendMessage(msg);
                            }


                        } else {
                            text_null_data.setVisibility(View.GONE);
                            text_data_null.setVisibility(View.VISIBLE);
                            frame_ss.setVisibility(View.GONE);
                        }

                    } else {
                        text_null_data.setVisibility(View.GONE);
                        text_data_null.setVisibility(View.VISIBLE);
                        frame_ss.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                Log.e("resultgrid", "request failed", e);
                text_null_data.setVisibility(View.GONE);
                text_data_null.setVisibility(View.VISIBLE);
                frame_ss.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Another instance may have replaced the static handler while this one was in the
        // background; this puts its own back.
        handler = myHandler;
    }

    @Override
    protected void onDestroy() {
        // Removes every pending callback and message for this handler before it is released.
        myHandler.removeCallbacksAndMessages(null);
        if (handler == myHandler) {
            handler = null;
        }
        super.onDestroy();
    }

    /**
     * Creates a new adapter on each load with the application context, the rows and the handler,
     * attaches the pull-to-refresh listener, and makes each tapped cell open ShopDetailsActivity
     * for that product.
     */
    private void shipei() {
       adapter = new TuihuiShopAdapter(ctxt, aaData,handler);
         gridview_allshop_message_show.setAdapter(adapter);

        PullToRefreshLayout ptrl = ((PullToRefreshLayout) findViewById(R.id.refresh_view));
        ptrl.setOnRefreshListener(new MyListenerste());
        gridview_allshop_message_show.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Intent intent = new Intent();
                // The item id is stored as a string and parsed to long here, so a non-numeric id
                // throws on tap.
                long itemId=Long.parseLong(aaData.get(position).getItemId());
                int nameIds= aaData.get(position).getNameId();
                intent.putExtra("itemId",itemId);
                intent.putExtra("nameId",nameIds);
                intent.setClass(getApplicationContext(), ShopDetailsActivity.class);
                startActivity(intent);
            }
        });
 }


}
