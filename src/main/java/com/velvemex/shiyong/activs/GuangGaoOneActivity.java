/*
 * Shows an article screen with linked products. onCreate reads an article id from the Intent,
 * builds the views and requests that article's JSON through OkHttp.getAsync. On success, Gson
 * parses the reply into ArticleShopData. The content field is wrapped in a mobile-friendly HTML
 * page and loaded into the WebView. The cmsItemDO list fills the product ListView, and tapping a
 * row opens ShopDetailsActivity for that product. The parsed beans and itemList are kept in
 * fields, so the item click listener reads the same list the adapter was built from.
 */
package com.velvemex.shiyong.activs;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.velvemex.shiyong.R;
import com.velvemex.shiyong.adapters.ArticleShopItemAdapter;
import com.velvemex.shiyong.bean.ArticleShopData;
import com.velvemex.shiyong.bean.ArticleShopDatas;
import com.velvemex.shiyong.bean.ArticleShopItem;
import com.velvemex.shiyong.utilss.OkHttp;
import com.velvemex.shiyong.utilss.ToastUtil;

import java.io.IOException;
import java.util.List;

import okhttp3.Request;

/**
 * 广告页面  分一  （文章加产品连接方式）
 */
public class GuangGaoOneActivity extends BaseActivity implements View.OnClickListener {

    private ImageView guanggao_backs;
    private WebView h5_webviews;
    /**
     * Stays -1 when the launching Intent carries no "str" extra, and is then sent to the server
     * unchanged.
     */
    private long arcitleId = -1;
    private String htmlUrl = "";
    private ArticleShopData jsonData;//总数据bean
    private ArticleShopDatas data;//总数据bean中的内容data
    private List<ArticleShopItem> itemList;
    private ListView acshop_list;
    private ArticleShopItemAdapter adapter;//商品list的适配器
    private RelativeLayout relt;
    private final int H5 = 100;
    private String strht = "";
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guang_gao_one);
        Intent intent = getIntent();
        arcitleId = intent.getLongExtra("str", -1);
        initView();
        dataOkhtp();
    }

    private void initView() {
        guanggao_backs = (ImageView) findViewById(R.id.guanggao_backs);
        guanggao_backs.setOnClickListener(this);

        h5_webviews = (WebView) findViewById(R.id.h5_webviews);
        acshop_list = (ListView) findViewById(R.id.acshop_list);
        relt = (RelativeLayout) findViewById(R.id.relt);
    }

    private void dataOkhtp() {
        // The id is appended as the articleId query parameter, so a missing extra produces a
        // request for articleId=-1.
        String urls = "http://www.shop-backend.example/web/article?articleId=" + arcitleId;

        Log.i("wenzhangShop-->", urls);

        OkHttp.getAsync(urls, new OkHttp.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                // A failed request only shows a toast; the WebView and the product list stay
                // empty.
                ToastUtil.showS(GuangGaoOneActivity.this, "请求失败!");
            }

            @Override
            public void requestSuccess(String result) throws Exception {

                Log.i("文章商品Result-->", result);
                Gson gson = new Gson();
                jsonData = gson.fromJson(result, ArticleShopData.class);

                // A reply that parses to null or reports failure is dropped without any message to
                // the user.
                if (jsonData != null && jsonData.isSuccess()) {
                    data = jsonData.getData();

                    if (data != null) {

                        htmlUrl = data.getContent();
                        Log.i("htmlUrl--》", htmlUrl);
                        // The raw content is a body fragment, so it needs the head and body
                        // wrapper from getHtmlData before the WebView can lay it out for a phone
                        // screen.
                        strht = getHtmlData(htmlUrl);
                        Log.i("strht-->", strht);
                        loadWebHtml(strht);

                        itemList = data.getCmsItemDO();

                        // The product container is shown only when at least one item came back; a
                        // null or empty list hides it.
                        if (itemList != null && itemList.size() > 0) {
                            //商品展示list
                            relt.setVisibility(View.VISIBLE);
                            shipei();
                        } else {
                            relt.setVisibility(View.GONE);
                        }

                    }

                }

            }
        });
    }


    private String getHtmlData(String bodyHTML) {
        // The viewport meta tag sets the page to the device width and turns off pinch zoom. The
        // img rule caps every image at 100% of the screen width while keeping its aspect ratio.
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style>" + "</head><body>";
        String end = "</body></html>";
        return head + bodyHTML + end;
    }


    private void shipei() {
        adapter = new ArticleShopItemAdapter(this, itemList);
        acshop_list.setAdapter(adapter);

        acshop_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position can index itemList directly because the adapter was built
                // from this same list.
                long itemIds = itemList.get(position).getItemId();//商品的id
                int itemNames = itemList.get(position).getNameId();

                Intent intent = new Intent();
                intent.setClass(GuangGaoOneActivity.this, ShopDetailsActivity.class);
                intent.putExtra("itemId", itemIds);
                intent.putExtra("nameId", itemNames);
                Log.i("nameId-->", "" + itemNames);
                startActivity(intent);
            }
        });


    }


    private void loadWebHtml(String html) {
        relt.setVisibility(View.GONE);
        // The HTML is passed as a string rather than a URL, with UTF-8 named as the encoding.
        h5_webviews.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        relt.setVisibility(View.VISIBLE);


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back icon only closes this screen; no result is returned.
            case R.id.guanggao_backs:
                finish();
                break;
        }
    }
}
