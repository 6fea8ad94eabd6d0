/*
 * Shows the confirmation screen for an immediate third-party order and submits it to the server.
 * onCreate reads the deposit, the total price and the order bean from the launching intent, and
 * reads the user's nickname and phone from shared preferences; initView then fills the header and
 * a RecyclerView of service items. Before display, recyShipei may append a placeholder craft
 * (craId "0") to each item's craft list. commitOrderOkhtp strips those placeholders, serializes
 * the bean to JSON and posts it. A successful reply opens RePayActivity when the deposit is above
 * zero, otherwise ReserveDetailsActivity.
 */
package com.velvemex.shiyong.activs;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velvemex.shiyong.R;
import com.velvemex.shiyong.adapters.ReServiceOrderRecyclerAdapter;
import com.velvemex.shiyong.bean.ReAllDataBean;
import com.velvemex.shiyong.bean.ReCftBean;
import com.velvemex.shiyong.bean.ReCommitData;
import com.velvemex.shiyong.bean.ReCommitResult;
import com.velvemex.shiyong.bean.ReServiceBean;
import com.velvemex.shiyong.utilss.OkHttp;
import com.velvemex.shiyong.utilss.SharedPrefsUtil;
import com.velvemex.shiyong.utilss.SpaceItemDecoration;
import com.velvemex.shiyong.utilss.ToastUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 第三方立即下单，确认下单界面
 */

public class ReImdSureOrderActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout sureorder_back;
    private TextView reperson_name,reperson_phone, retime_text,recount_text,re_store_name;

    private TextView service_allPrices,should_paymoney,commit_order;

    /**
     * Copied from the order bean in putData and forwarded to whichever screen follows a successful
     * commit.
     */
    private long shopId;
    /**
     * Deposit from the intent; after a successful commit, a value above zero leads to payment and
     * zero leads straight to the reservation details.
     */
    private double earnestp;
    private double totalp;

    private ReAllDataBean allDataBean;

    private RecyclerView sure_order_resyclerview;

    private ReServiceOrderRecyclerAdapter adapter;
    /**
     * lists holds the items shown in the list; linshilists and linshicraService are working
     * references used only while placeholders are removed in commitOrderOkhtp.
     */
    private List<ReServiceBean> lists,linshilists;
    private List<ReCftBean> craService,linshicraService;

    private EditText sure_orderbeizhu_et;

    /**
     * Result code set on both back paths, the back button and the hardware back key, together with
     * the extra ADD=1.
     */
    private static final int BACKFOR = 2200;

    private ReCommitResult reCommitResult;
    private ReCommitData reCommitData;

    private String phone="",nickName;
    private long applyId;

    private int status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_re_imd_sure_order);

        // Both prices default to 0 when the extra is absent, so a missing deposit takes the
        // no-payment branch after commit.
        earnestp = getIntent().getDoubleExtra("earnestp",0);
        totalp = getIntent().getDoubleExtra("totalp",0);
        allDataBean = (ReAllDataBean) getIntent().getSerializableExtra("allDataBean");


        //页面信息
        applyId = SharedPrefsUtil.getValue(ReImdSureOrderActivity.this,"userId",-1);
        // Nickname and phone only feed the two header labels in putData.
        nickName = SharedPrefsUtil.getValue(ReImdSureOrderActivity.this,"userUnick"," ");
        phone = SharedPrefsUtil.getValue(ReImdSureOrderActivity.this,"userPhone","无");


        initView();


    }

    private void initView() {
        reperson_name = (TextView) findViewById(R.id.reperson_name);
        reperson_phone = (TextView) findViewById(R.id.reperson_phone);
        retime_text = (TextView) findViewById(R.id.retime_text);
        recount_text = (TextView) findViewById(R.id.recount_text);

        re_store_name = (TextView) findViewById(R.id.re_store_name);
        service_allPrices = (TextView) findViewById(R.id.service_allprice);
        should_paymoney = (TextView) findViewById(R.id.should_paymoney);

        sureorder_back = (LinearLayout) findViewById(R.id.sureorder_back);
        sureorder_back.setOnClickListener(this);
        commit_order = (TextView) findViewById(R.id.commit_order);
        commit_order.setOnClickListener(this);

        sure_orderbeizhu_et = (EditText) findViewById(R.id.sure_orderbeizhu_et);

        sure_order_resyclerview = (RecyclerView) findViewById(R.id.sure_order_resyclerview);

        lists = new ArrayList<>();
        linshilists = new ArrayList<>();
        linshicraService = new ArrayList<>();
        craService = new ArrayList<>();

        putData();


    }

    /**
     * 填入界面初始信息
     */
    private void putData() {
        reperson_name.setText(nickName);
        reperson_phone.setText(phone);
        // Header fields come straight from the bean, so the bean extra must be present before
        // initView runs.
        retime_text.setText(allDataBean.getCreated());
        recount_text.setText(allDataBean.getNumber() + "人");
        re_store_name.setText(allDataBean.getShopName());

        // The total is printed with Java's default double formatting, so a total of 120 shows as
        // "服务总价", a line break, then "¥120.0".
        service_allPrices.setText("服务总价" + "\n" + "¥" + totalp);
        should_paymoney.setText("应付定金:¥" + earnestp);
        // The items come from the bean itself, so the padding done in recyShipei lands on the same
        // items that commitOrderOkhtp later serializes.
        lists = allDataBean.getItemLists();
        shopId = allDataBean.getShopId();

        recyShipei();

    }

    /**
     * 填入界面列表数据
     */
    private void recyShipei() {
        // Adds at most one placeholder per item, built from that item's general craft, when the
        // item has fewer crafts than its number. Example: 1 craft and number 3 becomes 2 crafts; 3
        // crafts and number 3 is left unchanged.
        for (int i = 0; i < lists.size(); i++) {

            craService = lists.get(i).getCraService();
            int number = lists.get(i).getNumber();
            if (craService.size() < number) {
                ReCftBean reCftBean = new ReCftBean();
                // The craId "0" marks the entry as a placeholder, and commitOrderOkhtp removes
                // entries by this exact marker.
                reCftBean.setCraId("0");
                reCftBean.setCraPrice(lists.get(i).getTongyongcraft().getCraPrice());
                reCftBean.setCraSalesPrice(lists.get(i).getTongyongcraft().getCraSalesPrice());
                reCftBean.setCraEarnestPrice(lists.get(i).getTongyongcraft().getEarnestPrice());
                craService.add(reCftBean);
            }

            // Writes the padded list back onto the item, so the adapter shows the placeholder row.
            lists.get(i).setCraService(craService);
        }
        Log.i("lists%%%%-",lists.toString());

        sure_order_resyclerview.setLayoutManager(new LinearLayoutManager(this));
        //确认订单布局类型
        adapter = new ReServiceOrderRecyclerAdapter(ReImdSureOrderActivity.this,lists,1);
        //RecyclerView的item间距
        sure_order_resyclerview.addItemDecoration(new SpaceItemDecoration(0,5));
        sure_order_resyclerview.setAdapter(adapter);

    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //确认下单
            case R.id.commit_order:
                // Submits the order; the result of the request decides which screen opens next.
                commitOrderOkhtp();//提交订单

                break;
            //返回
            case R.id.sureorder_back:
                // Same result as the hardware back key in onKeyDown, so the calling screen sees
                // one outcome whichever way the user leaves.
                Intent intent = new Intent();
                intent.putExtra("ADD",1);
                setResult(BACKFOR,intent);
                finish();

                break;
        }
    }

    /**
     * 向服务器提交订单
     */
    private void commitOrderOkhtp() {
        if(allDataBean != null) {
            // Placeholders must be stripped here because they were written into the bean's own
            // items during display and would otherwise be posted as real crafts.
            linshilists = allDataBean.getItemLists();
            for (int i = 0; i < linshilists.size(); i++) {
                linshicraService = linshilists.get(i).getCraService();
                for (int j = 0; j < linshicraService.size(); j++) {
                    if ("0".equals(linshicraService.get(j).getCraId())) {
                        linshicraService.remove(j);
                    }
                }
            }

            // Blocks repeat taps from posting the same order again while the request is running.
            // The button is made clickable again once the request finishes.
            commit_order.setClickable(false);
            // The remark text, which may be empty, is stored in the bean's result field so it
            // travels inside the posted JSON.
            String beizhutext = sure_orderbeizhu_et.getText().toString();
            Log.i("beizhutext", beizhutext);
            if (beizhutext != null) {
                allDataBean.setResult(beizhutext);
            }
            allDataBean.setOrdersType(1);

            Gson gson = new Gson();
            // The whole bean is posted as the request body, including the remark, the order type
            // and the cleaned craft lists.
            String json = gson.toJson(allDataBean);
            Log.i("json", json);

            String url = "https://www.app.example/web/orders/add";
            Log.i("提交订单--》", url);
            OkHttp.postAsyncmydata(url, json, new OkHttp.DataCallBack() {
                @Override
                public void requestFailure(Request request, IOException e) {
                    //请求失败
                    commit_order.setClickable(true);
                    ToastUtil.showL(ReImdSureOrderActivity.this, "请求失败");
                }

                @Override
                public void requestSuccess(String result) throws Exception {
                    //请求成功
                    Log.i("commitOrderresult", result);
                    Gson gson = new Gson();
                    reCommitResult = gson.fromJson(result, ReCommitResult.class);
                    // The button is re-enabled on both the success and failure branches, so the
                    // user can retry after a rejected order.
                    if (reCommitResult.isSuccess()) {
                        commit_order.setClickable(true);
                        reCommitData = reCommitResult.getData();

                        Intent intent = new Intent();
                        // A positive deposit goes to payment with the server's order id, payable
                        // price and serial number; otherwise the order needs no payment and its
                        // details are shown.
                        if (earnestp > 0) {
                            intent.setClass(ReImdSureOrderActivity.this, RePayActivity.class);
                            intent.putExtra("orderId", reCommitData.getOrderId());//订单id
                            intent.putExtra("price", reCommitData.getPrice());//支付价钱
                            intent.putExtra("shopId", shopId);
                            intent.putExtra("serviceNum", reCommitData.getServiceNum());//订单编号
                        } else {
                            intent.setClass(ReImdSureOrderActivity.this, ReserveDetailsActivity.class);
                            intent.putExtra("AASS",1);
                            intent.putExtra("shopId",shopId);
                            // The server's order id must be a numeric string here because it is
                            // parsed into a long extra.
                            intent.putExtra("serviceId",Long.parseLong(reCommitData.getOrderId()));
                        }

                        // This screen is not finished, so it stays underneath the next one.
                        startActivity(intent);


                    } else {
                        commit_order.setClickable(true);
                        ToastUtil.showL(ReImdSureOrderActivity.this, reCommitResult.getMessage());
                    }
                }
            });
        }

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key behaves like the on-screen back button; every key, back included,
        // returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("ADD",1);
            setResult(BACKFOR,intent);
            finish();
        }
        return false;
    }
}
