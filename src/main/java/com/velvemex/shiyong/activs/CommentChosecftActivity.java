/*
 * Lets the user pick one craftsman from a shop's list, or none, and return the choice. The shop id
 * comes from the intent, and the shop's craftsmen are loaded from the server into a grid through
 * YuYueZhiDingtecherAdapter. The adapter reports taps to childcftChoses, which keeps at most one
 * entry marked as chosen and stores its id and name. The confirm button returns "ids" and
 * "cftname" with RESULT_OK, and the back arrow finishes without setting a result.
 */
package com.velvemex.shiyong.activs;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.velvemex.shiyong.R;
import com.velvemex.shiyong.adapters.YuYueZhiDingtecherAdapter;
import com.velvemex.shiyong.classss.ShouYiPerson;
import com.velvemex.shiyong.classss.StoreShouyiPersonDatas;
import com.velvemex.shiyong.classss.StoreShouyiPersonList;
import com.velvemex.shiyong.utilss.OkHttp;
import com.velvemex.shiyong.utilss.ToastUtil;

import java.io.IOException;
import java.util.List;

import okhttp3.Request;

/**
 * 评论艺人
 */
public class CommentChosecftActivity extends BaseActivity implements View.OnClickListener, YuYueZhiDingtecherAdapter.ModifyInterface {

    private GridView chosecft_gridview;
    private ImageView chosecft_backs;
    private Button chosecft_sure_btn;
    private long shopId;

    private StoreShouyiPersonDatas storeShouyiPersonDatas;
    private StoreShouyiPersonList storeShouyiPersonList;
    private List<ShouYiPerson> shouyirenList;
    private YuYueZhiDingtecherAdapter adapter;
    /**
     * -1 means no craftsman is chosen. Confirming without a pick returns -1, with cftname still
     * null.
     */
    private int cftId = -1;
    private String cftname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reserve_chose_cft);
        // Needs extras on the intent; a missing "shopId" key reads as 0.
        shopId = getIntent().getExtras().getLong("shopId");
        Log.i("shopId--->", shopId + "");
        initView();
        cftmessageOkhtp();
    }

    //控件初始化
    private void initView() {
        chosecft_backs = (ImageView) findViewById(R.id.chosecft_backs);
        chosecft_backs.setOnClickListener(this);
        chosecft_sure_btn = (Button) findViewById(R.id.chosecft_sure_btn);
        chosecft_sure_btn.setOnClickListener(this);
        chosecft_gridview = (GridView) findViewById(R.id.chosecft_gridview);
    }

    private void cftmessageOkhtp() {
        String url = "http://www.app-server.example/web/shopsId/list?shopsId=" + shopId;
        Log.i("url", url);
        OkHttp.getAsync(url, new OkHttp.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                ToastUtil.showS(CommentChosecftActivity.this,"请求失败");
            }

            @Override
            public void requestSuccess(String result) throws Exception {

                Gson gson = new Gson();
                if (result != null) {
                    storeShouyiPersonDatas = gson.fromJson(result, StoreShouyiPersonDatas.class);
                    if (storeShouyiPersonDatas.isSuccess()) {
                        storeShouyiPersonList = storeShouyiPersonDatas.getData();
                        if (storeShouyiPersonList != null) {
                            shouyirenList = storeShouyiPersonList.getResult();
                            // An empty or missing list leaves the grid without an adapter.
                            if (shouyirenList != null && shouyirenList.size() != 0) {
                                shipeiGridView();
                            }
                        }
                    }
                }

            }
        });
    }

    //GridView  适配
    private void shipeiGridView() {
        adapter = new YuYueZhiDingtecherAdapter(CommentChosecftActivity.this, shouyirenList);
        // Registers this activity so that taps inside grid items reach childcftChoses.
        adapter.setModifyInterface(this);
        chosecft_gridview.setAdapter(adapter);
        chosecft_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Item clicks only redraw the grid; the selection itself changes only in
                // childcftChoses.
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chosecft_backs:
                finish();
                break;
            case R.id.chosecft_sure_btn:
                //确定选择艺人回传标记
                Intent intent = new Intent();
                // Sends cftId under the key "ids", not "cftId".
                intent.putExtra("ids", cftId);
                intent.putExtra("cftname", cftname);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    public void childcftChoses(int options, boolean checkbox) {
        // A true flag clears the given entry and resets the id to -1 and the name to the "选填"
        // placeholder.
        if (checkbox) {
            shouyirenList.get(options).setChoose(false);
            cftId = -1;
            cftname = "选填";
            adapter.notifyDataSetChanged();
        } else {
            // Clearing every flag before marking the new one keeps at most one craftsman chosen.
            // For example, choosing index 2 after index 0 leaves only index 2 marked and puts its
            // id in cftId.
            for (int i = 0; i < shouyirenList.size(); i++) {
                shouyirenList.get(i).setChoose(false);
            }
            cftId = shouyirenList.get(options).getId();
            cftname = shouyirenList.get(options).getCraftsmanName();
            // The id and name are joined with no separator, so 12 and a name print as "12"
            // followed directly by the name.
            Log.i("cftId", cftId+cftname);
            shouyirenList.get(options).setChoose(true);
            adapter.notifyDataSetChanged();
        }
    }

}
