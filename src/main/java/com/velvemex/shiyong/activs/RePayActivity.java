/*
 * Collects the deposit for an order created in ReImdSureOrderActivity, through WeChat Pay or
 * Alipay. onCreate reads the order id, the price string, the serial number and the shop id, and
 * initView shows the price rounded to two decimals. Confirming caches display data, writes several
 * flags to shared preferences and then, depending on paymoney, asks the server for prepay data.
 * For WeChat, the returned parameters are saved in "orderbackdata" and sent as a PayReq through
 * the IWXAPI. For Alipay, the returned order string is paid with PayTask on a worker thread, and
 * mHandler reports the status and then calls zhifubaoselect. zhifubaoselect opens
 * ReServiceSuccessfulActivity on a body of "1" and otherwise finishes.
 */
package com.velvemex.shiyong.activs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.Request;

/**
 * 第三方立即下单，支付定金界面
 */

public class RePayActivity extends BaseActivity implements View.OnClickListener {

    private TextView re_paysumprice,re_dingdan_bianhao,re_zhifujine;
    private ImageView sure_backas;

    private RadioButton re_pay_style_one,re_pay_style_two;
    private LinearLayout re_surepay_linearlay;

    private Context context;
    private String imageurl = "";
    private String name = "";

    /**
     * Values from the intent: orderId and serviceNum are strings, price is parsed in initView, and
     * shopId defaults to -1 when absent.
     */
    private String price,orderId,serviceNum;
    private double prices,money;
    /**
     * Payment method chosen by the radio buttons: 1 for WeChat and 2 for Alipay. It starts at 1,
     * so WeChat is used unless Alipay is tapped.
     */
    private int paymoney = 1;
    private DecimalFormat df;

    /**
     * Never reassigned in this class; it is sent as the "type" parameter in every request and
     * stored under "type" in payforMoney.
     */
    private int type = 0;
    private long shopId;


    private IWXAPI msgApi;
    private PayResultDatas payResultDatas;
    private PayResultData payResultData;
    private SharedPreferences settings,presql;
    private SharedPreferences.Editor editor,editorpre;


    /**
     * The what-code that tags Alipay results posted to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_re_pay);
       context = this;
        // The API object is registered once here and reused by weiPay to send the payment request.
        msgApi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", false);
        msgApi.registerApp("YOUR_WX_APP_ID");

        //获取intent数据
        price = getIntent().getStringExtra("price");
        orderId = getIntent().getStringExtra("orderId");
        serviceNum = getIntent().getStringExtra("serviceNum");
        shopId = getIntent().getLongExtra("shopId",-1);


        initView();


    }


    private void initView() {
        re_paysumprice = (TextView) findViewById(R.id.re_paysumprice);
        sure_backas = (ImageView) findViewById(R.id.sure_backas);
        sure_backas.setOnClickListener(this);

        re_pay_style_one = (RadioButton) findViewById(R.id.re_pay_style_one);
        re_pay_style_one.setOnClickListener(this);
        re_pay_style_two = (RadioButton) findViewById(R.id.re_pay_style_two);
        re_pay_style_two.setOnClickListener(this);

        re_zhifujine = (TextView) findViewById(R.id.re_zhifujine);

        re_surepay_linearlay = (LinearLayout) findViewById(R.id.re_surepay_linearlay);
        re_surepay_linearlay.setOnClickListener(this);

        re_dingdan_bianhao = (TextView) findViewById(R.id.re_dingdan_bianhao);
        re_dingdan_bianhao.setText(serviceNum);

        // US symbols force '.' as the decimal separator, so the formatted text stays parseable by
        // Double.parseDouble whatever the device locale.
        df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
        // price must be a numeric string; a missing or non-numeric extra fails here. Example:
        // "12.3456" formats to "12.35" and parses back to 12.35.
        prices = new Double(price);
        money = Double.parseDouble(df.format(prices));

        // String.valueOf drops trailing zeros that the format added, so "0.50" shows as "¥0.5".
        re_zhifujine.setText("¥" + String.valueOf(money));
        re_paysumprice.setText("¥" + String.valueOf(money));



    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //微信支付
            case R.id.re_pay_style_one:
                // Each button clears the other, so only one payment method appears checked at a
                // time.
                paymoney = 1;
                re_pay_style_two.setChecked(false);

                break;
            //支付宝支付
            case R.id.re_pay_style_two:
                paymoney = 2;
                re_pay_style_one.setChecked(false);

                break;
            //确认支付
            case R.id.re_surepay_linearlay:
                // Payment goes ahead only with a non-empty order id; otherwise the user just gets
                // a toast.
                if(orderId != null && !"".equals(orderId)) {
                    //缓存支付信息
                    presql = getSharedPreferences("sqlorder", 0);
                    editorpre = presql.edit();
                    editorpre.clear();
                    editorpre.putString("name", name);
                    editorpre.putString("imgurl", imageurl);
                    editorpre.putString("price", String.valueOf(money));
                    editorpre.commit();

                    payforMoney();
                }else{
                    ToastUtil.showS(context,"操作无效");
                }
                break;
            //返回
            case R.id.sure_backas:
                showDialog();

                break;
        }

    }

    private void showDialog() {
        // The positive button, "继续支付", only dismisses the dialog; the negative "确定" abandons
        // payment by finishing the screen.
        new AlertDialog.Builder(this)
                .setMessage("确定放弃此订单吗？")
                .setPositiveButton("继续支付", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                }).setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        }).create().show();
    }
    /**
     * 微信/支付宝支付
     */
    private void payforMoney() {
        // These flags are written before either payment request goes out; jumpPage and oederType
        // are stored as the fixed values shown.
        SharedPrefsUtil.putValue(context, "type", type);
        SharedPrefsUtil.putValue(context, "jumpPage", 4);
        SharedPrefsUtil.putValue(context,"oederType",3);
        SharedPrefsUtil.putValue(context,"shopId",shopId);
        // Any paymoney other than 1 or 2 only shows a toast asking the user to pick a method.
        if(paymoney == 1){
            //微信支付
            weiPay();
        }else if(paymoney == 2){
            zhifubaoPayOkhtp();//支付宝支付
        }else{
            ToastUtil.showS(context,"请选择支付方式！");
        }

    }

    /**
     * 微信支付
     */
    private void weiPay() {

        // The server identifies the order by orderId and also receives the type field, which stays
        // 0.
        Map<String,String> mappay = new HashMap<>();
        mappay.put("orderId", String.valueOf(orderId));
        mappay.put("type", String.valueOf(type));

        String urlwei = "https://www.app.example/web/wxPrePay.html";
        Log.i("urlwei",urlwei + "--" + orderId );
        OkHttp.postAsnc(urlwei, mappay, new OkHttp.DataCallBack() {

            @Override
            public void requestFailure(Request request, IOException e) {
                //请求失败
                Log.i("iiiiiiiiiii",request.body().toString());
                ToastUtil.showS(context,"支付请求失败！");
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                //请求成功
                Log.i("commit_result",result);
                if(result !=null){
                    final Gson gson = new Gson();
                    payResultDatas = gson.fromJson(result,PayResultDatas.class);

                    // The code is compared as the string "200"; any other code shows an
                    // amount-error toast, and a null msg does nothing.
                    if("200".equals(payResultDatas.getCode())){
                        payResultData = payResultDatas.getMsg();
                        if(payResultData != null){
                            // The order id is parsed into a long and added to the prepay data
                            // before that data is saved as JSON in "orderbackdata", replacing any
                            // earlier entry.
                            payResultData.setOrderId(Long.parseLong(orderId));
                            String wxmsg = gson.toJson(payResultData);
                            settings = getSharedPreferences("orderbackdata",0);//存储回调参数
                            editor = settings.edit();
                            editor.clear();
                            editor.putString("jsonstr",wxmsg);
                            editor.commit();

                            // The SDK request is built and sent inside runOnUiThread, so it
                            // happens on the UI thread whatever thread delivers this callback.
                            RePayActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    PayReq req = new PayReq();
                                    req.appId = payResultData.getAppid();
                                    req.partnerId = payResultData.getPartnerid();
                                    req.prepayId = payResultData.getPrepayid();
                                    req.packageValue = payResultData.getPackageValue();
                                    req.nonceStr = payResultData.getNoncestr();
                                    // The timestamp is converted to a string because the request's
                                    // timeStamp field is a string.
                                    req.timeStamp = String.valueOf(payResultData.getTimestamp());
                                    req.sign = payResultData.getSign();
                                    Log.i("req",req.sign);
                                    msgApi.sendReq(req);// 支付请求
                                    Log.i("msgApi",msgApi.toString());
                                }
                            });

                        }
                    }else{
                        ToastUtil.showS(context,"付款金额错误");
                    }


                }
            }
        });

    }



    /**
     * 支付宝支付
     */
    private void zhifubaoPayOkhtp() {

        // Same parameters as the WeChat prepay request, sent to the Alipay endpoint, which returns
        // the order string that is passed to payV2.
        Map<String,String> map = new HashMap<>();
        map.put("orderId", String.valueOf(orderId));
        map.put("type", String.valueOf(type));
        String url = "https://www.app.example/web/alipay.do";
        Log.i("urlwei",url + "--" + orderId );
        OkHttp.postAsnc(url, map, new OkHttp.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                //请求失败
                ToastUtil.showS(context,"支付请求失败！");
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                //请求成功
                Log.i("zhifubaoresult",result);
                if(result !=null){
                    final ZhiFuBaoResult zhiFuBaoResult = new Gson().fromJson(result,ZhiFuBaoResult.class);
                    if(zhiFuBaoResult.isSuccess()){
                        Runnable payRunnable = new Runnable() {

                            @Override
                            public void run() {
                                // payV2 blocks until the Alipay flow ends, which is why this
                                // runnable runs on its own thread.
                                PayTask alipay = new PayTask(RePayActivity.this);
                                Map<String, String> results = alipay.payV2(zhiFuBaoResult.getData(), true);
                                Log.i("results",results.toString());

                                // The result map is handed to mHandler, so the status check and
                                // the UI work happen on the handler's thread rather than the
                                // payment thread.
                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = results;
                                mHandler.sendMessage(msg);
                            }
                        };

                        // 必须异步调用
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    }else{

                        ToastUtil.showS(context, "支付失败！");
                    }
                }

            }
        });

    }
    /**
     * Created with no explicit Looper while the activity is built, so it handles messages on the
     * main thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    payResult.getResult();// 同步返回需要验证的信息
                    // The status string picks the toast; any code not listed below toasts a
                    // failure and finishes the screen.
                    String resultStatus = payResult.getResultStatus();

                    Log.i("resultStatus",resultStatus);
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        ToastUtil.showS(context, "支付成功！");
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        ToastUtil.showS(context, "支付结果确认中");
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        ToastUtil.showS(context, "支付取消");
                    } else if (TextUtils.equals(resultStatus, "6002")) {
                        ToastUtil.showS(context, "网络异常");
                    } else if (TextUtils.equals(resultStatus, "5000")) {
                        ToastUtil.showS(context, "重复请求");
                    }else{
                        ToastUtil.showS(context, "支付失败");
                        finish();
                    }
                    // The server query runs after every Alipay status, including after finish()
                    // above, and its reply decides the final navigation.
                    zhifubaoselect();//查询支付状态

                    break;
                }

                default:
                    break;
            }
        }
    };
    /**
     * 支付宝支付状态查询
     */
    private void zhifubaoselect() {
        //查询支付宝和微信支付状态
        Log.i("selectorderId",String.valueOf(orderId));
        Map<String,String> map = new HashMap<>();
        map.put("orderId",String.valueOf(orderId));
        map.put("type",String.valueOf(type));
        OkHttp.postAsnc("https://www.app.example/web/pay/query", map, new OkHttp.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                //请求失败
                ToastUtil.showS(context,"请求失败");
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                //请求成功
                Log.i("resultzhifubaosuccess",result);
                // Only a body exactly equal to "1" counts as paid; any other body, including one
                // with extra whitespace, toasts a failure and finishes.
                if(!"1".equals(result)){
                    ToastUtil.showS(context, "支付失败");
                    finish();
                }else{
                    //跳转到支付成功界面
                    Intent intent = new Intent();
                    intent.setClass(context,ReServiceSuccessfulActivity.class);
                    // orderId is passed as a string and shopId as a long, matching the
                    // getStringExtra and getLongExtra reads in ReServiceSuccessfulActivity.
                    intent.putExtra("orderId",orderId);
                    intent.putExtra("shopId",shopId);

                    startActivity(intent);
                    finish();
                }
            }
        });

    }


}
