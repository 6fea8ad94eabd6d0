/*
 * Lets the user pick a city and returns the chosen name to the caller in a "city" extra with
 * result code 100. The current city comes from shared preferences and is shown at the top, where
 * tapping it returns that name. A hot-city list is loaded from the server, and tapping an entry
 * returns that city. "Other cities" opens OtherCityActivity, and a result code of 100 from it is
 * passed straight back to this activity's caller.
 */
package com.velvemex.shiyong.activs;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velvemex.shiyong.R;
import com.velvemex.shiyong.adapters.HotCityListAdapter;
import com.velvemex.shiyong.bean.HotCitybean;
import com.velvemex.shiyong.bean.HotCitys;
import com.velvemex.shiyong.ui.ListViewForScrollViews;
import com.velvemex.shiyong.utilss.OkHttp;
import com.velvemex.shiyong.utilss.SharedPrefsUtil;
import com.velvemex.shiyong.utilss.ToastUtil;

import java.io.IOException;
import java.util.List;

import okhttp3.Request;

/**
 * 城市选择
 */

public class CityChooseActivity extends BaseActivity implements View.OnClickListener {

    private TextView dangqian_city_text;
    private ListViewForScrollViews remen_city_listview;
    private HotCitybean hotCitybean;
    private String city;
    private List<HotCitys> data;
    private TextView qita_city_text;
    private ImageView backimage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_choose);
        // This default is used when no location city has been stored.
        city = SharedPrefsUtil.getValue(CityChooseActivity.this, "locationCity", "义乌市");

        initView();
    }

    private void initView() {
        backimage = (ImageView) findViewById(R.id.location_back);
        backimage.setOnClickListener(this);

        dangqian_city_text = (TextView) findViewById(R.id.dangqian_city_text);
        dangqian_city_text.setOnClickListener(this);
        qita_city_text = (TextView) findViewById(R.id.text_qitachengshi);
        qita_city_text.setOnClickListener(this);
        remen_city_listview = (ListViewForScrollViews) findViewById(R.id.city_listview);
        putData();

        hotCityOkhtp();
    }

    private void putData() {
        // This text is also what a tap on the current city sends back.
        dangqian_city_text.setText(city);
    }

    private void hotCityOkhtp() {
        OkHttp.getAsync("http://www.app-server.example/web/address/HotCity", new OkHttp.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                // On failure, only a toast appears and the hot-city list stays empty.
                ToastUtil.showS(CityChooseActivity.this, "请求失败！");
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                Log.i("result", result);
                if (result != null) {
                    Gson gson = new Gson();
                    hotCitybean = gson.fromJson(result, HotCitybean.class);
                    if (hotCitybean != null) {
                        if (hotCitybean.getData() != null) {
                            data = hotCitybean.getData();
                            // An empty or missing list leaves the ListView without an adapter.
                            if (data != null && data.size() > 0) {
                                hotcityshipei();
                            }
                        }
                    }

                }
            }
        });

    }

    private void hotcityshipei() {
        final HotCityListAdapter adapter = new HotCityListAdapter(this, data);
        remen_city_listview.setAdapter(adapter);
        remen_city_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Uses the click position directly as the index into data.
                String city = data.get(position).getCity();
                Intent intent = new Intent();
                intent.putExtra("city", city);
                // The result code is 100, not RESULT_OK. onActivityResult below checks for the
                // same value when relaying results.
                setResult(100, intent);
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.location_back:
                finish();
                break;
            case R.id.text_qitachengshi:
                //跳转到其他城市列表
                Intent intent2 = new Intent();
                intent2.setClass(CityChooseActivity.this, OtherCityActivity.class);
                // The request code is 100, but onActivityResult checks only resultCode.
                startActivityForResult(intent2, 100);
                break;
            case R.id.dangqian_city_text:
                Intent intent = new Intent();
                intent.putExtra("city", dangqian_city_text.getText().toString());
                setResult(100, intent);
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 100) {  // a city picked among the other cities goes on to the home
            // Forwards the returned intent unchanged. Any other result code, such as from pressing
            // back there, leaves this screen open.
            setResult(100, data);
            finish();
        }
    }
}
