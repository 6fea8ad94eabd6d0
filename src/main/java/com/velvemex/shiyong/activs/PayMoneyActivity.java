/*
 * Takes an order id and total price from the launching intent, shows them, and lets the user pick
 * WeChat Pay (the default) or Alipay before confirming. Confirming writes two SharedPrefsUtil
 * values and posts the order id to the chosen channel's server endpoint. The WeChat branch saves
 * the returned prepay data to the "orderbackdata" preferences and hands a PayReq to the WeChat
 * SDK. The Alipay branch runs PayTask.payV2 on a worker thread and posts its result map to
 * mHandler, where status 9000 triggers a server query that opens QrOrderPaySuccessActivity when
 * the server answers "1". The confirm area is disabled while a request is in flight and re-enabled
 * on some failures, on restart and on resume.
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
import android.view.KeyEvent;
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
import java.util.Map;

import okhttp3.Request;

public class PayMoneyActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Selected channel: 1 for WeChat, 2 for Alipay. payforMoney dispatches on it, and any other
     * value only shows a prompt.
     */
    private int paymoney=1;
    private ImageView qr_pay_imgview;
    private RadioButton qrpay_style_one;
    private RadioButton qrpay_style_two;
    /**
     * Prepay parameters from the WeChat endpoint, kept as a field so the Runnable posted to the UI
     * thread can read them.
     */
    private PayResultData payResultData;
    private PayResultDatas payResultDatas;
    private IWXAPI msgApi;
    private TextView qr_ordernumber;
    private TextView qr_payprice;
    private LinearLayout qrsurepay_linearlay;
    private String orderId;
    private SharedPreferences.Editor editorpre;
    private String totalPrice="";
    private TextView qrpaysumprice;
    private SharedPreferences.Editor editor;
    private SharedPreferences settings;
    private SharedPreferences presql;
    /**
     * Order id from the intent, or -1 when the extra is absent. onClick only starts a payment when
     * it is above zero, and orderId (its string form) is what every endpoint receives.
     */
    private long orderIds;
    /**
     * The only message code mHandler handles; it carries the Alipay result map from the payment
     * thread.
     */
    private static final int SDK_PAY_FLAG=1;
    private static final int SDK_AUTH_FLAG=2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_money);
        // The WeChat API handle is created and registered once here, and weiPay later sends its
        // PayReq through it.
        msgApi= WXAPIFactory.createWXAPI(this,"YOUR_WECHAT_APP_ID",false);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        orderIds=getIntent().getLongExtra("orderId",-1);
        orderId= String.valueOf(orderIds);
        totalPrice=getIntent().getStringExtra("totalPrice");
        initView();
    }

    private void initView() {
        qr_pay_imgview = (ImageView) findViewById(R.id.qr_pay_imgview);
        qr_pay_imgview.setOnClickListener(this);
        qrsurepay_linearlay = (LinearLayout) findViewById(R.id.qrsurepay_linearlay);
        qrsurepay_linearlay.setOnClickListener(this);
        qr_payprice = (TextView) findViewById(R.id.qr_payprice);
        qr_payprice.setText(totalPrice+"元");
        qr_ordernumber = (TextView) findViewById(R.id.qr_ordernumber);
        qr_ordernumber.setText(orderId+"");
        qrpaysumprice = (TextView) findViewById(R.id.qrpaysumprice);
        qrpaysumprice.setText("¥"+totalPrice);
        qrpay_style_one = (RadioButton) findViewById(R.id.qrpay_style_one);
        qrpay_style_one.setOnClickListener(this);
        qrpay_style_two = (RadioButton) findViewById(R.id.qrpay_style_two);
        qrpay_style_two.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.qr_pay_imgview:
                showDialog();
                break;
            // Each radio button clears the other by hand, which keeps the two choices exclusive
            // and paymoney in step with what is checked.
            case R.id.qrpay_style_one:
                paymoney=1;
                qrpay_style_two.setChecked(false);
                break;
            case R.id.qrpay_style_two:
                paymoney=2;
                qrpay_style_one.setChecked(false);
                break;
            case R.id.qrsurepay_linearlay:
                if (orderIds>0){
                    // Disabling the area before the request stops a second tap from starting a
                    // duplicate payment. weiPay's error paths, onRestart and onResume turn it back
                    // on.
                    qrsurepay_linearlay.setClickable(false);
                    payforMoney();
                }else {
                    ToastUtil.showS(this,"操作无效");
                }
                break;
        }
    }

    /**
     * Asks whether to abandon payment. The positive 继续支付 button only dismisses the dialog, while
     * the negative 确定 button dismisses it and finishes the activity. Both the back image and the
     * back key lead here.
     */
    private void showDialog() {
        AlertDialog mDialog=new AlertDialog.Builder(this)
                .setMessage("确定放弃支付吗？")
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
                }).create();
        mDialog.show();
    }

    private void payforMoney() {
        // Both shared values are written before either channel is tried, whichever one is chosen
        // or succeeds.
        SharedPrefsUtil.putValue(PayMoneyActivity.this,"jumpPage",9);
        SharedPrefsUtil.putValue(PayMoneyActivity.this, "oederType", 6);
        if (paymoney==1){
            weiPay();
        }else if (paymoney==2){
            zhifubaoPayOkhtp();
        }else {
            ToastUtil.showS(PayMoneyActivity.this,"请选择支付方式！");
        }
    }
    private void weiPay() {
        String url="https://www.shop.example/web/wxPrePay.html";
        Log.i("urlwei",url+"--"+orderIds);
        // Sends orderId to the prepay endpoint. On success the JSON is parsed into PayResultDatas,
        // and only code "200" with a non-null msg goes on to the WeChat client.
        OkHttp.postAsyncweipay(url, orderId, new OkHttp.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                Log.i("weichart--->",request.body().toString());
                ToastUtil.showS(PayMoneyActivity.this,"支付请求失败！");
                qrsurepay_linearlay.setClickable(true);
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                Log.i("commit_result",result);
                if (result!=null){
                    Gson gson=new Gson();
                    payResultDatas=gson.fromJson(result,PayResultDatas.class);
                    if ("200".equals(payResultDatas.getCode())){
                        payResultData=payResultDatas.getMsg();
                        if (payResultData!=null){
                            qrsurepay_linearlay.setClickable(true);//显示时允许点击
                            // The order id is stamped onto the prepay data and the whole object is
                            // stored as JSON under "jsonstr". clear() first drops any earlier
                            // order's entry, and commit() writes synchronously before the SDK is
                            // launched.
                            payResultData.setOrderId(orderIds);
                            String jsonstr=gson.toJson(payResultData);
                            Log.i("jsonstr",jsonstr);
                            settings = getSharedPreferences("orderbackdata", Context.MODE_PRIVATE);
                            editor = settings.edit();
                            editor.clear();
                            editor.putString("jsonstr",jsonstr);
                            editor.commit();
                            // PayReq is built and sent on the UI thread. The numeric timestamp is
                            // converted because PayReq's timeStamp field is a String.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    PayReq req = new PayReq();
                                    req.appId = payResultData.getAppid();
                                    req.partnerId = payResultData.getPartnerid();
                                    req.prepayId = payResultData.getPrepayid();
                                    req.packageValue =payResultData.getPackageValue();
                                    req.nonceStr = payResultData.getNoncestr();
                                    req.timeStamp = String.valueOf(payResultData.getTimestamp());
                                    req.sign = payResultData.getSign();
                                    Log.i("req",req.sign);
                                    msgApi.sendReq(req);
                                    Log.i("msgApi",msgApi.toString());
                                }
                            });
                        }
                    } else {
                        // A non-200 code re-enables the confirm area so the user can retry. A 200
                        // with a null msg leaves it disabled until onResume or onRestart runs.
                        ToastUtil.showS(PayMoneyActivity.this, "支付失败！");
                        qrsurepay_linearlay.setClickable(true);
                    }
                }
            }
        });
    }
    /**
     * 支付宝支付成功后查询订单支付状态
     */
    private void zhifubaoselect()
    {
        // Reached only from mHandler after Alipay reports 9000; it asks the server for the order's
        // payment state.
        String url="https://www.shop.example/web/pay/query";
        OkHttp.postAsyncweipay(url, orderId, new OkHttp.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                ToastUtil.showS(PayMoneyActivity.this,"请求失败");
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                Log.i("resultzhifubaosuccess",result);
                // Only the exact body "1" counts as paid; it opens the success screen with the
                // order id passed as a String. Any other body shows 支付失败 and closes this screen.
                if ("1".equals(result))//备注：1成功，
                {
                    Intent intent=new Intent();
                	intent.setClass(PayMoneyActivity.this, QrOrderPaySuccessActivity.class);
                	intent.putExtra("orderId",orderId);
                	startActivity(intent);
                    finish();
                }else {
                    //支付失败
                    ToastUtil.showS(PayMoneyActivity.this,"支付失败");
                    finish();
                }
            }
        });
    }
    private void zhifubaoPayOkhtp() {
        String url="https://www.shop.example/web/alipay.do";
        Log.i("url",url);
        // Fetches the Alipay order string for orderId; a parsed result with isSuccess() true
        // supplies it through getData().
        OkHttp.postAsyncweipay(url, orderId, new OkHttp.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                ToastUtil.showS(PayMoneyActivity.this,"支付请求失败！");
            }
            @Override
            public void requestSuccess(String result) throws Exception {
                Log.i("zhifubaoresult",result);
                if (result!=null){
                    Gson gson=new Gson();
                    final ZhiFuBaoResult zhiFuBaoResult=gson.fromJson(result,ZhiFuBaoResult.class);
                    if (zhiFuBaoResult.isSuccess()){
                        // payV2 blocks until the Alipay flow ends, so it runs on a new Thread. Its
                        // result map travels back to the main thread through mHandler under
                        // SDK_PAY_FLAG, and the true argument asks the SDK to show its loading
                        // view.
                        Runnable payRunnable=new Runnable() {
                            @Override
                            public void run() {
                                PayTask alipay=new PayTask(PayMoneyActivity.this);
                                Map<String,String> results=alipay.payV2(zhiFuBaoResult.getData(),true);
                                Log.i("results",results.toString());
                                Message msg=new Message();
                                msg.what=SDK_PAY_FLAG;
                                msg.obj=results;
                                mHandler.sendMessage(msg);
                            }
                        };
                        Thread payThread=new Thread(payRunnable);
                        payThread.start();
                    }else {
                        ToastUtil.showS(PayMoneyActivity.this,"支付失败！");
                    }
                }
            }
        });
    }
    /**
     * The Handler is created with the activity on the main thread, so handleMessage runs there and
     * may touch views and start zhifubaoselect.
     */
    private Handler mHandler= new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what){
                case SDK_PAY_FLAG:
                    // The raw map is wrapped in PayResult to read resultStatus. 9000 shows success
                    // and then checks with the server through zhifubaoselect, while 8000, 6001,
                    // 6002 and 5000 only show a toast and keep this screen open. Any other status
                    // shows a failure and finishes.
                    PayResult payResult=new PayResult((Map<String,String>) msg.obj);
                    payResult.getResult();
                    String resultStatus=payResult.getResultStatus();
                    Log.i("resultStatus",resultStatus);
                    //判断resultstatus为9000是支付成功
                    if (TextUtils.equals(resultStatus,"9000")){
                        ToastUtil.showS(PayMoneyActivity.this,"支付成功！");
                        zhifubaoselect();
                    }else if (TextUtils.equals(resultStatus,"8000")){
                        ToastUtil.showS(PayMoneyActivity.this,"支付结果确认中");
                    }else if (TextUtils.equals(resultStatus,"6001")){
                        ToastUtil.showS(PayMoneyActivity.this,"支付取消");
                    }else if (TextUtils.equals(resultStatus,"6002")){
                        ToastUtil.showS(PayMoneyActivity.this,"网络异常");
                    }else if (TextUtils.equals(resultStatus,"5000")){
                        ToastUtil.showS(PayMoneyActivity.this,"重复请求");
                    }else {
                        ToastUtil.showS(PayMoneyActivity.this,"支付失败");
                        finish();
                    }
                    break;

            }
        }
    };

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back from the WeChat or Alipay client passes through here and onResume, which
        // re-enables a confirm area that a request had disabled.
        qrsurepay_linearlay.setClickable(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        qrsurepay_linearlay.setClickable(true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode){
            case KeyEvent.KEYCODE_BACK:
                showDialog();
                break;
        }
        return false;
    }
}
