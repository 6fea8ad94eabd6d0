/*
 * Lists every city fetched from getCityUrl and returns the tapped one to the caller. The list
 * stays empty until the asynchronous request succeeds. Its reply is parsed with Gson into
 * HotCitys, which back both the adapter and the click handler through the shared data field. A tap
 * ends the screen with result code 100 and the city name under "city"; the back button ends it
 * with no result set.
 */
package com.velvemex.shiyong.activs;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.velvemex.shiyong.R;
import com.velvemex.shiyong.adapters.HotCityListAdapter;
import com.velvemex.shiyong.bean.HotCitybean;
import com.velvemex.shiyong.bean.HotCitys;
import com.velvemex.shiyong.utilss.OkHttp;
import com.velvemex.shiyong.utilss.OkhtpUrls;
import com.velvemex.shiyong.utilss.ToastUtil;

import java.io.IOException;
import java.util.List;

import okhttp3.Request;

/**
 * 其他城市：所有城市列表，选中的城市如热门城市一样以 100 和 "city" 返回（经城市选择页交给首页）
 */
public class OtherCityActivity extends BaseActivity {

    private ListView listView;
    /**
     * Assigned only in requestSuccess, together with the adapter. Until then the list has no rows,
     * so no click can reach a null list.
     */
    private List<HotCitys> data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_city);
        findViewById(R.id.othercity_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listView = (ListView) findViewById(R.id.othercity_listview);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position is used directly as an index into data, the same list handed to
                // HotCityListAdapter.
                setResult(100, new Intent().putExtra("city", data.get(position).getCity()));
                finish();
            }
        });
        OkHttp.getAsync(OkhtpUrls.getCityUrl, new OkHttp.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                // On failure the list stays empty and only a toast is shown; nothing retries the
                // request.
                ToastUtil.showS(OtherCityActivity.this, "请求失败！");
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                data = new Gson().fromJson(result, HotCitybean.class).getData();
                listView.setAdapter(new HotCityListAdapter(OtherCityActivity.this, data));
            }
        });
    }
}
