/*
 * Shows a checkout screen for an order passed in by intent extras (price, order id, image url,
 * name) and lets the user pay it with WeChat Pay or Alipay. Tapping the pay row caches the order's
 * name, image and price in the "sqlorder" preferences, writes two flags through SharedPrefsUtil,
 * then posts the order id to the prepay endpoint for the selected method. For WeChat, the signed
 * reply is saved to "orderbackdata" and sent as a PayReq through the IWXAPI. For Alipay, the
 * returned order string is paid on a worker thread and the result goes back to mHandler on the
 * main thread, which on success asks the server to confirm before opening StorePaySuccessActivity.
 */
package com.velvemex.shiyong.activs;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.velvemex.shiyong.R;
import com.velvemex.shiyong.bean.PayResult;
import com.velvemex.shiyong.bean.PayResultData;
import com.velvemex.shiyong.bean.PayResultDatas;
import com.velvemex.shiyong.bean.ZhiFuBaoResult;
import com.velvemex.shiyong.utilss.OkHttp;
import com.velvemex.shiyong.utilss.SharedPrefsUtil;
import com.velvemex.shiyong.utilss.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.Map;

import okhttp3.Request;

public class SureYouHuiPayActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Amount from the "price" extra, 0.0 when absent; shown as "¥" plus String.valueOf, so 12.5
     * shows "¥12.5" and 12 shows "¥12.0".
     */
    private double money = 0.00d;

    private TextView zhifujine;
    private RadioButton pay_style_one;
    private RadioButton pay_style_two;
    /**
     * Order id from the "orderId" extra, -1 when absent; orderId holds its decimal text, so a
     * missing extra gives "-1" rather than null.
     */
    private long orderIds;
    private String orderId;
    private IWXAPI msgApi;
    private ImageView sure_back;
    private TextView paysumprice;
    private LinearLayout surepay_linearlay;
    private TextView dingdan_bianhao;
    private String name = "";
    private String imageurl = "";
    private SharedPreferences.Editor editorpre;
    private SharedPreferences presql;
    private SharedPreferences.Editor editor;
    private SharedPreferences settings;
    /**
     * Kept in fields so the Runnable posted in weiPay can read the parsed prepay data after the
     * callback has returned.
     */
    private PayResultDatas payResultDatas;
    private PayResultData payResultData;
    /**
     * Value of Message.what that routes Alipay results into mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;

    private static final int SDK_AUTH_FLAG = 2;
    /**
     * Selected payment method: 1 for WeChat Pay (the default), 2 for Alipay; any other value makes
     * payforMoney show the choose-a-method toast.
     */
    private int paymoney = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sure_you_hui_pay);
        // The API object is created and registered once here so weiPay can later send a PayReq
        // through it.
        msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        money = getIntent().getDoubleExtra("price",0.00d);
        orderIds = getIntent().getLongExtra("orderId",-1);
        imageurl = getIntent().getStringExtra("imgurl");
        name = getIntent().getStringExtra("name");
        orderId = String.valueOf(orderIds);
        initView();
    }

    private void initView() {
        paysumprice = (TextView) findViewById(R.id.paysumprice);
        sure_back = (ImageView) findViewById(R.id.sure_back);
        sure_back.setOnClickListener(this);
        pay_style_one = (RadioButton) findViewById(R.id.pay_style_one);
        pay_style_one.setOnClickListener(this);
        pay_style_two = (RadioButton) findViewById(R.id.pay_style_two);
        pay_style_two.setOnClickListener(this);
        zhifujine = (TextView) findViewById(R.id.zhifujine);
        zhifujine.setText("¥"+String.valueOf(money));
        paysumprice.setText("¥"+String.valueOf(money));
        surepay_linearlay = (LinearLayout) findViewById(R.id.surepay_linearlay);
        surepay_linearlay.setOnClickListener(this);
        dingdan_bianhao = (TextView) findViewById(R.id.dingdan_bianhao);
        dingdan_bianhao.setText(orderId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.sure_back:
                finish();
                break;
            // Each radio tap unchecks the other button, so the two act as one exclusive choice and
            // paymoney matches what is shown.
            case R.id.pay_style_one:
                paymoney = 1;
                pay_style_two.setChecked(false);
                break;
            case R.id.pay_style_two:
                paymoney = 2;
                pay_style_one.setChecked(false);
                break;
            case R.id.surepay_linearlay:
                if (orderId != null)
                {
                    // Once the pay row is disabled, a second tap cannot start another prepay
                    // request. Only a failed prepay request enables it again.
                    surepay_linearlay.setClickable(false);
                    // 缓存订单信息
                    presql = getSharedPreferences("sqlorder",MODE_PRIVATE);
                    // clear() runs before the puts so the file holds only this order's entries;
                    // the price is stored as text, and commit() writes synchronously before the
                    // request starts.
                    editorpre =  presql.edit();
                    editorpre.clear();
                    editorpre.putString("name",name);
                    editorpre.putString("imgurl",imageurl);
                    editorpre.putString("price",String.valueOf(money));
                    editorpre.commit();
                    payforMoney();
                }else {
                   ToastUtil.showS(this,"操作无效");
                }
                break;
        }
    }

    private void payforMoney() {
        // Written before branching so both flags are in place whichever payment method runs.
        SharedPrefsUtil.putValue(this,"jumpPage",2);
        SharedPrefsUtil.putValue(this,"oederType",3);
        if (paymoney == 1)
        {
            weiPay();
        }else if(paymoney == 2)
        {
            zhifubaoPayOkhtp();

        }else {
            ToastUtil.showS(this,"请选择支付方式！");

        }
    }
    private void weiPay( ) {
        MobclickAgent.onEvent(this,"PaySuccessWXPay");
        Log.i("urlwei","https://www.shop.example/web/wxPrePay.html"+"--"+orderId);
        // Posts orderId to the WeChat prepay URL; the reply arrives in one of the two callbacks
        // below.
        OkHttp.postAsyncweipay("https://www.shop.example/web/wxPrePay.html", orderId,new OkHttp.DataCallBack() {

            @Override
            public void requestFailure(Request request, IOException e) {
                Log.i("iiiiiiiiiii", request.body().toString());
                ToastUtil.showS(SureYouHuiPayActivity.this,"支付请求失败！");
                // Re-enables the pay row so the user can retry after a network failure.
                surepay_linearlay.setClickable(true);
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                Log.i("commit_result", result);
                if (result != null)
                {
                    Gson gson = new Gson();
                    payResultDatas = gson.fromJson(result, PayResultDatas.class);
                    // Comparing on the literal means a missing code falls to the failure branch
                    // instead of throwing. A "200" reply whose msg is null sends no request and
                    // leaves the pay row disabled.
                    if ("200".equals(payResultDatas.getCode())) {
                        payResultData = payResultDatas.getMsg();
                        if (payResultData != null) {
                            // The local order id overwrites the one in the reply before saving, so
                            // the stored JSON always names this order; "-1" parses to -1.
                            payResultData.setOrderId(Long.parseLong(orderId));
                            String jsonstr =  gson.toJson(payResultData);
                            // The "orderbackdata" file is cleared and then holds a single
                            // "jsonstr" entry with the full prepay data.
                            settings = getSharedPreferences("orderbackdata", MODE_PRIVATE);
                            editor =  settings.edit();
                            editor.clear();
                            editor.putString("jsonstr", jsonstr);
                            editor.commit();
                            // The PayReq is built and sent on the main thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    PayReq req = new PayReq();
                                    req.appId = payResultData.getAppid();
                                    req.partnerId = payResultData.getPartnerid();
                                    req.prepayId = payResultData.getPrepayid();
                                    req.packageValue = payResultData.getPackageValue();
                                    req.nonceStr = payResultData.getNoncestr();
                                    // PayReq takes the timestamp as text, so the numeric value is
                                    // converted here.
                                    req.timeStamp = String.valueOf(payResultData.getTimestamp());
                                    req.sign = payResultData.getSign();
                                    Log.i("req", req.sign);
                                    msgApi.sendReq(req);
                                    Log.i("msgApi", msgApi.toString());
                                }
                            });
                        }
                    } else {
                        ToastUtil.showS(SureYouHuiPayActivity.this, "支付失败！");
                        surepay_linearlay.setClickable(true);
                    }
                }
            }
        });
    }

    /**
     * Created during field initialisation on the main thread, so this handler runs handleMessage
     * there; the Alipay worker thread hands results to it for toasts and navigation.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    Log.i("resultStatus",resultStatus);
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtil.showS(SureYouHuiPayActivity.this, "支付成功！");
                        zhifubaoselect();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        ToastUtil.showS(SureYouHuiPayActivity.this, "支付结果确认中");
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        // 该笔订单取消了支付。
                        ToastUtil.showS(SureYouHuiPayActivity.this, "支付取消");
                    } else if (TextUtils.equals(resultStatus, "6002")) {
                        // 网络出现异常
                        ToastUtil.showS(SureYouHuiPayActivity.this, "网络异常");
                    }else if (TextUtils.equals(resultStatus, "5000")) {
                        // 重复请求
                        ToastUtil.showS(SureYouHuiPayActivity.this, "重复请求");
                    }
                    else {
                        // 其它的订单支付失败。
                        ToastUtil.showS(SureYouHuiPayActivity.this, "支付失败");
                        // Only an unrecognised status closes the screen; the listed non-success
                        // codes just show a toast and leave the user on the page.
                        finish();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };


    private void zhifubaoPayOkhtp( ) {
        MobclickAgent.onEvent(this,"PaySuccessAlipay");
        Log.i("url","https://www.shop.example/web/alipay.do");
        // Uses the same post helper as the WeChat path but a different URL; the reply is parsed as
        // ZhiFuBaoResult.
        OkHttp.postAsyncweipay("https://www.shop.example/web/alipay.do", orderId,new OkHttp.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                ToastUtil.showS(SureYouHuiPayActivity.this,"支付请求失败！");
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                Log.i("zhifubaoresult", result);
                if (result != null)
                {
                    Gson gson = new Gson();
                    ZhiFuBaoResult  zhiFuBaoResult = gson.fromJson(result, ZhiFuBaoResult.class);
                    // getData() of a successful reply is the order string handed unchanged to
                    // PayTask.payV2.
                    if (zhiFuBaoResult.isSuccess()) {
                        Runnable payRunnable = new Runnable()   {
                            @Override
                            public void run() {
                                // payV2 blocks until the Alipay flow ends, which is why it runs on
                                // its own thread; passing true asks the SDK to show its loading
                                // view.
                                PayTask alipay = new PayTask(SureYouHuiPayActivity.this);
                                Map<String, String> results = alipay.payV2(zhiFuBaoResult.getData(),true);
                                Log.i("results", results.toString());
                                // Results are posted to mHandler rather than handled here, so the
                                // toasts and finish() run on the main thread.
                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = results;
                                mHandler.sendMessage(msg);
                            }
                        };

                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    } else {
                        ToastUtil.showS(SureYouHuiPayActivity.this,"支付失败！");
                    }
                } }
        });
    }


    /**
     * Asks the server to confirm the Alipay payment for orderId after the SDK reported status
     * 9000. Either reply closes this screen, but only "1" opens StorePaySuccessActivity first.
     */
    private void zhifubaoselect(){
        // "1" 表示支付成功
        OkHttp.postAsyncweipay("https://www.shop.example/web/pay/query", orderId ,new OkHttp.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                // On a network failure only a toast is shown and the screen stays open.
                ToastUtil.showS(SureYouHuiPayActivity.this,"请求失败");
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                Log.i("resultzhifubaosuccess",result);
                if ("1".equals(result))
                {
                    Intent intent =new Intent();
                    intent.setClass(SureYouHuiPayActivity.this,StorePaySuccessActivity.class);
                    // The order id is passed as its string form, not as the long that was
                    // received.
                    intent.putExtra("orderId",orderId);
                    startActivity(intent);
                    finish();
                }else {
                    ToastUtil.showS(SureYouHuiPayActivity.this,"支付失败");
                    finish();
                }
            }
        });
    }
}
