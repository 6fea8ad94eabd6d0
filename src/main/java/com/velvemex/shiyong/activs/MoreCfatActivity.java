/*
 * Lets the user choose one craftsman for the service whose itemId came with the starting intent,
 * then returns that choice to the caller. getCfatDataokhtp fetches the list, and putdataAdapter
 * shows it in a grid. The adapter reports taps through childcftChosess, which keeps at most one
 * item chosen and has getcft copy its fields into reCftBean. The confirm button returns reCftBean
 * with result code MORECFT, or asks for a choice when none is held.
 */
package com.velvemex.shiyong.activs;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velvemex.shiyong.R;
import com.velvemex.shiyong.adapters.MoreSerCfatAdapter;
import com.velvemex.shiyong.bean.MoreSerCftBean;
import com.velvemex.shiyong.bean.ReCftBean;
import com.velvemex.shiyong.classss.ShouYiPerson;
import com.velvemex.shiyong.utilss.OkHttp;
import com.velvemex.shiyong.utilss.ToastUtil;

import java.io.IOException;
import java.util.List;

import okhttp3.Request;

/**
 * 更多手艺人选择
 */
public class MoreCfatActivity extends BaseActivity implements View.OnClickListener,MoreSerCfatAdapter.ModifyInterfaces{

    private MoreSerCftBean cftBean;
    /**
     * Stays -1 when the intent has no itemId extra; the value is appended to the request query as
     * it is.
     */
    private long itemId = -1L;
    private LinearLayout more_chosecft_backs;//返回
    private GridView more_chosecft_gridview;//手艺人
    private List<ShouYiPerson> cftData;
    //确定按钮
    private Button more_chosecft_sure_btn;
    private MoreSerCfatAdapter adapter;
    /**
     * Holds the current choice, or null when nothing is chosen; the confirm button checks it.
     */
    private ReCftBean reCftBean;
    private TextView morecft_loadtext;
    /**
     * Passed as the result code in place of RESULT_OK, so the caller must compare against this
     * value.
     */
    private static final int MORECFT = 2020;//手艺人选择

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_cfat);
        itemId = getIntent().getLongExtra("itemId",-1L);
        initView();
        //获取该服务下的工匠信息
        getCfatDataokhtp();
    }

    /**
     * 组件初始化
     */
    private void initView() {
        more_chosecft_backs = (LinearLayout)findViewById(R.id.more_chosecft_backs);
        more_chosecft_backs.setOnClickListener(this);
        more_chosecft_sure_btn = (Button)findViewById(R.id.more_chosecft_sure_btn);
        more_chosecft_sure_btn.setOnClickListener(this);
        more_chosecft_gridview = (GridView)findViewById(R.id.more_chosecft_gridview);
                morecft_loadtext = (TextView)findViewById(R.id.morecft_loadtext);
    }


    /**
     * 获取该服务下的手艺人
     */
    private void getCfatDataokhtp() {
        // Appends itemId directly to the query string, so an id of 12 ends the URL with
        // "?itemId=12".
        String url = "http://www.shop.example/web/craftsmen/byServiceId?itemId="+itemId;
        Log.i("morecfatUrl=",(url));
        OkHttp.getAsync(url, new OkHttp.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                ToastUtil.showL(MoreCfatActivity.this, "请求失败！");
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                Log.i("result", result);
                Gson gson = new Gson();
                cftBean = gson.fromJson(result, MoreSerCftBean.class);
                if(cftBean.isSuccess()){
                    cftData = cftBean.getData();
                    // The grid is shown only when the list is non-empty. An empty list or an
                    // unsuccessful reply hides the grid and shows a message in the load text.
                    if(cftData!=null&&cftData.size()>0){

                        morecft_loadtext.setVisibility(View.GONE);
                        more_chosecft_gridview.setVisibility(View.VISIBLE);
                        //填充gridview
                        putdataAdapter();
                    }else{
                        morecft_loadtext.setVisibility(View.VISIBLE);
                        more_chosecft_gridview.setVisibility(View.GONE);
                        morecft_loadtext.setText("暂无数据！");
                    }
                }else{
                    morecft_loadtext.setVisibility(View.VISIBLE);
                    more_chosecft_gridview.setVisibility(View.GONE);
                    morecft_loadtext.setText("返回数据失败！");
                }


            }
        });
    }


    //填充gridview
    private void putdataAdapter() {
        adapter = new MoreSerCfatAdapter(this,cftData);
        adapter.setModifyInterfaces(this);
        more_chosecft_gridview.setAdapter(adapter);
        // An item click only redraws the grid; the choice itself changes through the adapter's
        // childcftChosess callback.
        more_chosecft_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                adapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * 选择完成提交
     * @param view
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.more_chosecft_backs:
                finish();
                break;
             // Returns the chosen craftsman in the "cftBean" extra and closes. Without a choice
             // the screen stays open and a toast is shown.
             case R.id.more_chosecft_sure_btn:
                 if(reCftBean!=null){
                     Intent intent = new Intent();
                     intent.putExtra("cftBean",reCftBean);
                     setResult(MORECFT,intent);
                     finish();
                 }else{
                     ToastUtil.showL(this, "请选择手艺人！");
                 }
                    break;

        }
    }

    /**
     * 选择完成
     * @param groupPosition
     * @param isChecked
     */
    @Override
    public void childcftChosess(int groupPosition, boolean isChecked) {
        // Treats isChecked as the tile's current state and toggles it. A chosen tile is unchosen
        // and reCftBean cleared. Otherwise every item is cleared, this one is set, and getcft
        // copies it: with item 1 chosen, tapping item 3 leaves only item 3 chosen.
        if(isChecked){
            cftData.get(groupPosition).setChoose(false);
            reCftBean = null;
         adapter.notifyDataSetChanged();
        }else{
            for(int i=0;i<cftData.size();i++){
                cftData.get(i).setChoose(false);
            }
            cftData.get(groupPosition).setChoose(true);
            adapter.notifyDataSetChanged();
            getcft();
        }

    }
    /**
     * 获取手艺人信息
     */
    private void getcft() {
        // Builds reCftBean from the chosen item; childcftChosess keeps at most one chosen, so at
        // most one bean is built. The id is stored as a String.
        for(int i=0;i<cftData.size();i++){
            if(cftData.get(i).isChoose()){
                reCftBean = new ReCftBean();
                reCftBean.setCraName(cftData.get(i).getCraftsmanName());
                reCftBean.setCraPrice(cftData.get(i).getCraPrice());
                reCftBean.setCraSalesPrice(cftData.get(i).getCraSalesPrice());
                reCftBean.setCraImage(cftData.get(i).getCraftsmanUrl());
                reCftBean.setCraEarnestPrice(cftData.get(i).getEarnestPrice());
                reCftBean.setCraId(String.valueOf(cftData.get(i).getId()));
            }
        }
    }
}
