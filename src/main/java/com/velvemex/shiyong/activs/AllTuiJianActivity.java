/*
 * Shows a list of recommendations for a location passed in by the caller. onCreate reads city,
 * coordinates, services, title and type from the Intent, initView binds the views, and initData
 * fetches the list over HTTP. The callback parses the reply with Gson, then either builds the
 * adapter through careChoseShipei or shows the empty-state text. Tapping a row opens one of two
 * screens depending on the row's type, and pull-to-refresh runs initData again after a one-second
 * pause. The fields data and allTuijianData hold the latest response and are replaced on every
 * load.
 */
package com.velvemex.shiyong.activs;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velvemex.shiyong.R;
import com.velvemex.shiyong.adapters.HomeCareChoseTuiJianAdapter;
import com.velvemex.shiyong.bean.AllTuijianData;
import com.velvemex.shiyong.bean.CareChoseTuijianBean;
import com.velvemex.shiyong.ui.MyListView;
import com.velvemex.shiyong.utilss.OkHttp;
import com.velvemex.shiyong.utilss.ToastUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import okhttp3.Request;

public class AllTuiJianActivity extends BaseActivity implements View.OnClickListener{
    /**
     * This starting value is replaced in onCreate by the "city" extra, so the field becomes null
     * if the caller sends no such extra.
     */
    private String city="义乌市";
    private String longitude="";
    private String latitude="";
    private String services="";
    private String title="";
    private ImageView alltuijian_back;
    private TextView alltuijian_title;
    private MyListView alltuijian_listview;
    private HomeCareChoseTuiJianAdapter homeCareChoseTuiJianAdapter;
    private AllTuijianData allTuijianData;
    private List<CareChoseTuijianBean> data;
    /**
     * Sent as the type query parameter; it stays -1 when the caller passes no "type" extra.
     */
    private int type=-1;
    private TextView null_tuijian;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_tui_jian);
        city=getIntent().getStringExtra("city");
        longitude=getIntent().getStringExtra("longitude");
        latitude=getIntent().getStringExtra("latitude");
        services=getIntent().getStringExtra("services");
        title=getIntent().getStringExtra("titles");
        type=getIntent().getIntExtra("type",-1);
        Log.i("全部推荐传值数据",city+" && "+longitude+" && "+latitude+" && "+services+" && "+type);
        initView();
        initData();
    }

    /**
     * Builds the request URL from the Intent values and loads the list. It is called once from
     * onCreate and again on each pull-to-refresh, and the reply decides whether the list or the
     * empty text is visible.
     */
    private void initData() {
        String url="";
        // A services value that is null, empty or the literal text "null" leaves the services
        // parameter out entirely; otherwise it is placed between city and longitude.
        if(services==null||"".equals(services)||"null".equals(services)){
            // latitude is sent under the query name dimensionality. Each value is URL-encoded, so
            // a Chinese city name travels as percent-encoded UTF-8 bytes.
            url="http://www.salon.example/web/hotCommend/pagelists?"+"city="+encodeParam(city)+"&longitude="+encodeParam(longitude)
                    +"&dimensionality="+encodeParam(latitude)+"&type="+type;
        }else{
            url="http://www.salon.example/web/hotCommend/pagelists?"+"city="+encodeParam(city)+"&services="+encodeParam(services)
                    +"&longitude="+encodeParam(longitude)+"&dimensionality="+encodeParam(latitude)
                    +"&type="+type;

        }
        Log.i("所有推荐--》",url);
        OkHttp.getAsync(url, new OkHttp.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                // The refresh indicator is ended on failure too, so a pull-to-refresh does not
                // keep spinning.
                alltuijian_listview.onRefreshComplete();
                ToastUtil.showS(AllTuiJianActivity.this,"请求失败！");
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                alltuijian_listview.onRefreshComplete();
                Log.i("全部推荐-->",result);
                Gson gson=new Gson();
                allTuijianData=gson.fromJson(result,AllTuijianData.class);
                // A null parse result and success=false both end in the empty-state view; only the
                // second has a message to toast.
                if(allTuijianData!=null&&allTuijianData.isSuccess()){
                    Log.i("推荐success-->",""+allTuijianData.isSuccess());
                    alltuijian_listview.setVisibility(View.VISIBLE);
                    null_tuijian.setVisibility(View.GONE);
                    data=allTuijianData.getData();
                    // A successful reply with no items is shown like a failed one: the list is
                    // hidden and the empty text is shown.
                    if(data!=null&&data.size()>0){
                        careChoseShipei();
                    }else{
                        alltuijian_listview.setVisibility(View.GONE);
                        null_tuijian.setVisibility(View.VISIBLE);
                    }
                }else{
                    if(allTuijianData!=null){
                        ToastUtil.showS(AllTuiJianActivity.this,allTuijianData.getMessage());
                    }
                    alltuijian_listview.setVisibility(View.GONE);
                    null_tuijian.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * String.valueOf turns a null argument into the four letters "null", so a missing extra is
     * sent as city=null instead of throwing. UTF-8 is a charset every Java runtime must support,
     * so the catch branch is not expected to run.
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(value);
        }
    }

    /**
     * Must run before initData, because the network callbacks use alltuijian_listview and
     * null_tuijian. The title from the Intent is shown here.
     */
    private void initView() {
        alltuijian_back= (ImageView) findViewById(R.id.alltuijian_back);
        alltuijian_back.setOnClickListener(this);
        alltuijian_title= (TextView) findViewById(R.id.alltuijian_title);
        alltuijian_title.setText(title);
        alltuijian_listview= (MyListView) findViewById(R.id.alltuijian_listview);
        null_tuijian= (TextView) findViewById(R.id.null_tuijian);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.alltuijian_back:
                finish();
                break;
        }

    }
    /**
     * Creates a new adapter over the current data on each successful load and attaches the
     * row-click and refresh listeners to the list again.
     */
    private void careChoseShipei(){
        homeCareChoseTuiJianAdapter=new HomeCareChoseTuiJianAdapter(AllTuiJianActivity.this,data,1);
        alltuijian_listview.setAdapter(homeCareChoseTuiJianAdapter);
        alltuijian_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent intent=new Intent();
                // List positions are one ahead of data indexes: a tap at position 1 reads
                // data.get(0).
                int type=data.get(position-1).getType();
                long id=data.get(position-1).getId();
                // Type 0 opens StoreCareActivity with the id as "shopId"; type 1 opens
                // ShouYiPersonActivity with it as "ids". Both extras are ints, so the cast narrows
                // the long id.
                if(type==0){
                    intent.putExtra("shopId", (int) id);
                    intent.setClass(AllTuiJianActivity.this,StoreCareActivity.class);
                }else if(type==1){
                    intent.putExtra("ids", (int) id);
                    intent.setClass(AllTuiJianActivity.this,ShouYiPersonActivity.class);
                }

                AllTuiJianActivity.this.startActivity(intent);
            }
        });
        alltuijian_listview.setonRefreshListener(new MyListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Sleeps one second on a background thread, then calls initData to request the
                // list again; afterwards the current adapter is told to redraw.
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... params) {
                        try {
                            Thread.sleep(1000);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        initData();
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void result) {
                        homeCareChoseTuiJianAdapter.notifyDataSetChanged();
                    }
                }.execute(null, null, null);
            }
        });
    }
}
