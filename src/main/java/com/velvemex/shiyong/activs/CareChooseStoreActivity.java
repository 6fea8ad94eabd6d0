/*
 * Lists shops for the saved city and opens the chosen shop's care screen. onCreate reads the city
 * from SharedPrefsUtil, binds the list and back icon, and calls initDatas. initDatas asks for 20
 * shops per page and, when the nested result list is non-empty, calls shipei to attach the adapter
 * and the row-click handler. The handler passes the shop's shopsId and services string on to
 * StoreCareActivity.
 */
package com.velvemex.shiyong.activs;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.velvemex.shiyong.R;
import com.velvemex.shiyong.adapters.CareShopListViewAdapter;
import com.velvemex.shiyong.classss.CareChorseCheckData;
import com.velvemex.shiyong.classss.CareChorseShop;
import com.velvemex.shiyong.classss.CareChorseShopCheck;
import com.velvemex.shiyong.utilss.OkHttp;
import com.velvemex.shiyong.utilss.SharedPrefsUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import okhttp3.Request;

public class CareChooseStoreActivity extends BaseActivity implements View.OnClickListener{
    private String city;
    private CareChorseShopCheck careChorseShopCheck;
    private CareChorseCheckData careChorseCheckData;
    private List<CareChorseShop> careShopList;
    private String dric;
    private ListView careshoplistView;
    private ImageView back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_care_choose_store);
        // Falls back to 义乌市 when no city has been saved.
        city= SharedPrefsUtil.getValue(this,"city","义乌市");
        careshoplistView= (ListView)findViewById(R.id.care_shop_listview);
        back=(ImageView)findViewById(R.id.back2);
        back.setOnClickListener(this);
        initDatas();
    }

    /**
     * Each call builds a new adapter from careShopList; it is called only after a non-empty list
     * arrives.
     */
    public void shipei(){
        CareShopListViewAdapter careShopListViewAdapter=new CareShopListViewAdapter(CareChooseStoreActivity.this,careShopList);
        careshoplistView.setAdapter(careShopListViewAdapter);
        careshoplistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent=new Intent();
                // Takes the tapped row from the adapter at the given position, not from
                // careShopList.
                CareChorseShop careChorseShop=(CareChorseShop) adapterView.getAdapter().getItem(position);
                String services=careChorseShop.getServices();
                int shopsId=careChorseShop.getShopsId();
                    intent.setClass(CareChooseStoreActivity.this,StoreCareActivity.class);
                intent.putExtra("shopId",shopsId);
                intent.putExtra("services",services);
                CareChooseStoreActivity.this.startActivity(intent);
            }
        });
    }

    /**
     * Loads the shop page for the current city. The reply is unwrapped through three levels (check
     * object, data, result) before anything is shown. A network failure is ignored and the list
     * stays empty.
     */
    public void initDatas(){
        OkHttp.getAsync("http://www.salon.example/web/hot/pagelist?pageSize=20&city="+encodeParam(city),
                new OkHttp.DataCallBack() {
                    @Override
                    public void requestFailure(Request request, IOException e) {

                    }
                    @Override
                    public void requestSuccess(String result) throws Exception {
                        if (result != null){
                            Log.i("result",result);
                            Gson gson=new Gson();
                            careChorseShopCheck=gson.fromJson(result,CareChorseShopCheck.class);
                            if (careChorseShopCheck.isSuccess()){
                                careChorseCheckData=careChorseShopCheck.getData();
                                if (careChorseCheckData!=null){
                                    careShopList=careChorseCheckData.getResult();
                                    if (careShopList !=null&& careShopList.size()>0) {
                                        shipei();
                                    }
                                }
                            }
                        }
                    }
                });
    }

    /**
     * A null city is sent as the text "null", and non-ASCII names such as the default city are
     * percent-encoded as UTF-8.
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(value);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back2:
                MobclickAgent.onKillProcess(this);
                finish();
                break;
        }
    }
    /**
     * Paired with onPause so the analytics library can time the visit to this screen.
     */
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);

    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
