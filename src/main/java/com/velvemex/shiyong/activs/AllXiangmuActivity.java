/*
 * Lists the services of one shop, identified by the "shopId" Intent extra. initView binds the
 * views and calls data(), which fetches the list over HTTP and, when it is non-empty, hands it to
 * shipei. shipei builds the adapter and sets the row-click and refresh listeners. Tapping a row
 * opens XiangmuDetailActivity with that row's name and item ids, and pulling down runs data()
 * again after a one-second pause.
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
import com.velvemex.shiyong.adapters.AllServiceListAdapter;
import com.velvemex.shiyong.bean.FuwuXiangmu;
import com.velvemex.shiyong.bean.YuYueXiangmuDetail;
import com.velvemex.shiyong.bean.YuYueXiangmuDetailData;
import com.velvemex.shiyong.ui.MyListView;
import com.velvemex.shiyong.utilss.OkHttp;
import com.velvemex.shiyong.utilss.ToastUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class AllXiangmuActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Read as an int extra and widened to long. It is -1 when the extra is missing, and the
     * request then goes out as shopsId=-1.
     */
    private long shopsId;
    private List<YuYueXiangmuDetailData> yuyueData;
    private List<FuwuXiangmu> list;
    private MyListView allxiagnmu_listview;
    private YuYueXiangmuDetail yuYueXiangmuDetail;
    private ImageView xiangmu_back;
    private AllServiceListAdapter adapter;
    private FuwuXiangmu fuwuXiangmu;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_xiangmu);
        shopsId=getIntent().getIntExtra("shopId",-1);
        initView();
    }

    private void initView() {
        // list starts empty here; the adapter is built from yuyueData instead.
        list=new ArrayList<>();
        xiangmu_back=(ImageView)findViewById(R.id.xiangmu_back);
        xiangmu_back.setOnClickListener(this);
        allxiagnmu_listview=(MyListView)findViewById(R.id.allxiagnmu_listview);
        data();
    }
    /**
     * Requests the service list for shopsId. A failure ends the refresh indicator and shows a
     * toast. A success with an empty or missing list leaves the list showing whatever it had
     * before.
     */
    private void data(){
        String url="http://www.salon.example/web/service/list?shopsId="+shopsId;
        Log.i("allurlxiangmu",url);
        OkHttp.getAsync(url, new OkHttp.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                allxiagnmu_listview.onRefreshComplete();
                ToastUtil.showS(AllXiangmuActivity.this,"请求失败！");
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                allxiagnmu_listview.onRefreshComplete();
                Log.i("allresultxiangmu",result);
                Gson gson=new Gson();
                yuYueXiangmuDetail=gson.fromJson(result,YuYueXiangmuDetail.class);
                // A null parse result and success=false both fall through with no message shown.
                if(yuYueXiangmuDetail!=null&&yuYueXiangmuDetail.isSuccess()){
                    yuyueData=yuYueXiangmuDetail.getData();
                    if(yuyueData!=null&&yuyueData.size()>0){
                        shipei();
                    }
                }
            }
        });
    }
    /**
     * Builds a new adapter from yuyueData on every successful load and attaches the listeners
     * again.
     */
    private void shipei(){

        adapter=new AllServiceListAdapter(this,yuyueData);
        allxiagnmu_listview.setAdapter(adapter);
        allxiagnmu_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent intent=new Intent();
                // position is one ahead of the data index, so a tap at position 1 passes the ids
                // of yuyueData.get(0).
                intent.putExtra("nameId",yuyueData.get(position-1).getNameId());
                intent.putExtra("itemId",yuyueData.get(position-1).getItemId());
                intent.putExtra("nameId",yuyueData.get(position-1).getNameId());
                Log.i("position",position-1+"");
                intent.setClass(AllXiangmuActivity.this,XiangmuDetailActivity.class);
                AllXiangmuActivity.this.startActivity(intent);
            }
        });
        allxiagnmu_listview.setonRefreshListener(new MyListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pauses one second on a background thread, calls data() to reload, then asks the
                // current adapter to redraw.
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... params) {
                        try {
                            Thread.sleep(1000);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        data();
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void result) {
                        adapter.notifyDataSetChanged();
                    }
                }.execute(null, null, null);
            }
        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.xiangmu_back:
                finish();
                break;

        }
    }
}
