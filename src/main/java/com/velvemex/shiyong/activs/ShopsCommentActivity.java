/*
 * Shows the comments of one item in a pull-to-refresh list, limited to the first page of 20.
 * onCreate reads the item id and posts the request. Each successful, non-empty answer builds a new
 * adapter over its data and registers the refresh listener, and a pull runs the same request again
 * for page 1. Both callbacks end the list's refresh state, so a pull closes whether the request
 * succeeds or fails.
 */
package com.velvemex.shiyong.activs;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.velvemex.shiyong.R;
import com.velvemex.shiyong.adapters.ShopCommentListAdapter;
import com.velvemex.shiyong.bean.ShopCommentData;
import com.velvemex.shiyong.bean.ShopCommentDataList;
import com.velvemex.shiyong.ui.MyListView;
import com.velvemex.shiyong.utilss.OkHttp;
import com.velvemex.shiyong.utilss.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * 商品综合评价页面
 */
public class ShopsCommentActivity extends BaseActivity implements View.OnClickListener {
    private MyListView shop_comment_listview;
    private ImageView img_back_imagview;
    private Gson gson;
    private List<ShopCommentData> data;
    private ShopCommentDataList shoplistbean;
    private ShopCommentListAdapter shopCommentListAdapter;

    private long itemId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shops_comment);
        // Read with getIntExtra, so it is -1 when no int extra named "itemId" was sent, including
        // when a long was sent under that name.
        itemId = getIntent().getIntExtra("itemId", -1);
        shop_comment_listview = (MyListView) findViewById(R.id.shop_comment_listview);
        img_back_imagview = (ImageView) findViewById(R.id.img_back_imagview);
        img_back_imagview.setOnClickListener(this);
        /**
         * OKHtpp请求
         */
        Log.i("itemId",itemId+"");
        getShopCommentDataOkhtp();
    }

    private void getShopCommentDataOkhtp() {
        // Form fields sent with the POST. The id is narrowed to int, and page and size are fixed,
        // so only the first 20 comments are ever fetched.
        Map<String,Integer> map = new HashMap<>();
        map.put("itemId", (int) itemId);
        map.put("page",1);
        map.put("pageSize",20);
        OkHttp.postAsync("http://www.shop.example/web/commodity/comment/list", map, new OkHttp.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                shop_comment_listview.onRefreshComplete();
                ToastUtil.showS(ShopsCommentActivity.this,"请求失败！");
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                // Called before any parsing, so the header closes even when the answer holds no
                // comments.
                shop_comment_listview.onRefreshComplete();
                if (result!=null){
                    Log.i("result",result);
                    Gson gson = new Gson();
                    shoplistbean = gson.fromJson(result, ShopCommentDataList.class);
                    if (shoplistbean!=null){
                        data = shoplistbean.getData();
                        // An empty or missing list keeps whatever adapter and data were shown
                        // before.
                        if (data!=null&&data.size()>0&&data!=null){
                            shopCommentshipei();
                        }
                    }
                }
            }
        });
    }

    private void shopCommentshipei() {
        // Each successful load makes a new adapter, so the list shows the latest first page and
        // the refresh listener is registered again.
        shopCommentListAdapter = new ShopCommentListAdapter(this,data,1);
        shop_comment_listview.setAdapter(shopCommentListAdapter);
        shop_comment_listview.setonRefreshListener(new MyListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The pause and the request call run off the main thread. onPostExecute then
                // refreshes the current adapter; the request's answer closes the refresh header.
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... params) {
                        try {
                            Thread.sleep(1000);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        getShopCommentDataOkhtp();
                        return null;
                    }
                    @Override
                    protected void onPostExecute(Void result) {
                        shopCommentListAdapter.notifyDataSetChanged();
                    }
                }.execute(null, null, null);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_back_imagview:
                // Calls the analytics library's process-exit hook, then closes only this screen.
                MobclickAgent.onKillProcess(this);
                ShopsCommentActivity.this.finish();
                break;
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause below so the analytics library records this screen's
        // session.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
