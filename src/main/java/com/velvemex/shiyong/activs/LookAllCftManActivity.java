/*
 * Lists ShouYiPerson entries for one shop, identified by the shopId extra (0 if absent). onCreate
 * binds the views and sends the list request. A successful, non-empty response replaces
 * shouyirenList, and shipeiGridView builds a new AllcftAdapter and attaches the refresh and
 * item-click listeners. Pull-to-refresh waits one second and re-runs the same request, so each
 * refreshed non-empty result passes through shipeiGridView again. Tapping a row opens
 * ShouYiPersonActivity for that entry's id.
 */
package com.velvemex.shiyong.activs;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.velvemex.shiyong.R;
import com.velvemex.shiyong.adapters.AllcftAdapter;
import com.velvemex.shiyong.classss.ShouYiPerson;
import com.velvemex.shiyong.classss.StoreShouyiPersonDatas;
import com.velvemex.shiyong.classss.StoreShouyiPersonList;
import com.velvemex.shiyong.ui.MyListView;
import com.velvemex.shiyong.utilss.OkHttp;
import com.velvemex.shiyong.utilss.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.List;

import okhttp3.Request;

public class LookAllCftManActivity extends BaseActivity implements View.OnClickListener{

    private ImageView back_imageview;

    private StoreShouyiPersonDatas storeShouyiPersonDatas;
    private StoreShouyiPersonList storeShouyiPersonList;
    private List<ShouYiPerson> shouyirenList;
    private MyListView listview;
    private AllcftAdapter adapter;

    private int shopId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_all_cft_man);

        // With no extra, shopId is 0 and the request is still sent with shopsId=0.
        shopId = getIntent().getIntExtra("shopId",0);

        initView();
        getShouyiPersonOkhtp();
    }

    private void initView(){
        back_imageview = (ImageView) findViewById(R.id.allcft_back);
        back_imageview.setOnClickListener(this);
        listview = (MyListView) findViewById(R.id.allcft_listview);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.allcft_back:
                MobclickAgent.onKillProcess(this);
                finish();
                break;

        }

    }

    private void getShouyiPersonOkhtp(){

        // The first load runs from onCreate; later loads come from the refresh listener.
        String url = "http://www.shop.example/web/shopsId/list?shopsId=" + shopId;
        Log.i("shouyiperson", url);
        OkHttp.getAsync(url, new OkHttp.DataCallBack() {


            @Override
            public void requestFailure(Request request, IOException e) {
                // The refresh indicator is ended on failure as well as success, including for the
                // first load.
                listview.onRefreshComplete(); // 下拉刷新完成，更新界面
                ToastUtil.showS(LookAllCftManActivity.this, "请求失败！");

            }

            @Override
            public void requestSuccess(String result) throws Exception {
                listview.onRefreshComplete(); // 下拉刷新完成，更新界面
                if (result != null) {
                    Gson gson = new Gson();
                    Log.i("results", result);
                    storeShouyiPersonDatas = gson.fromJson(result, StoreShouyiPersonDatas.class);
                    if (storeShouyiPersonDatas.isSuccess()) {
                        storeShouyiPersonList = storeShouyiPersonDatas.getData();
                        if (storeShouyiPersonList != null) {
                            List<ShouYiPerson> newList = storeShouyiPersonList.getResult();
                            // An empty or missing list leaves the previous shouyirenList and
                            // adapter in place, so the rows shown so far remain.
                            if (newList!=null&&newList.size()>0){
                                shouyirenList = newList;
                                Log.i("shouyirenList",shouyirenList.toString());
                                shipeiGridView();
                            }
                        }
                    }
                }
            }


        });

    }

    private void shipeiGridView(){
        // A new adapter is created on every successful load, and the listeners are set again each
        // time.
        adapter = new AllcftAdapter(this, shouyirenList);
        listview.setAdapter(adapter);

        listview.setonRefreshListener(new MyListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // 延迟1秒后重新请求数据

                new AsyncTask<Void, Void, Void>() {

                    @Override
                    protected Void doInBackground(Void... params) {
                        try {
                            // Sleeping inside doInBackground keeps the one-second wait off the UI
                            // thread.
                            Thread.sleep(1000);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // This only queues another asynchronous request; its result arrives later
                        // through requestSuccess.
                        getShouyiPersonOkhtp();
                        return null;

                    }

                    @Override
                    protected void onPostExecute(Void result) {
                        // Runs before that request's response, so it refreshes the current
                        // adapter; the new data arrives when shipeiGridView sets a fresh adapter.
                        adapter.notifyDataSetChanged();

                    }

                }.execute(null, null, null);
            }

        });


        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List position 1 maps to the first entry; for example, position 3 reads
                // shouyirenList index 2.
                int ids = shouyirenList.get(position-1).getId();
                Intent intent = new Intent();
                intent.setClass(LookAllCftManActivity.this, ShouYiPersonActivity.class);
                intent.putExtra("ids", ids);
                // Sends a fixed NORESERVE flag of 1 with every entry opened from this list.
                intent.putExtra("NORESERVE", 1);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the onPause call so the analytics agent records this screen's visible
        // period.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


}
