/*
 * Shows the details of one booked service order and lets the user pay its deposit or balance
 * through WeChat Pay or Alipay. The order id from the intent drives a detail request; its JSON
 * fills the views and sets `type`, which records whether a payment is the deposit or the balance.
 * A one-second runnable counts down the 15 minutes measured from `daojishiTime` and reloads the
 * order when they run out. Paying opens a two-choice dialog and then calls a server endpoint for
 * the chosen channel. The Alipay result returns through `mHandler`, which asks the server whether
 * the order is paid and reloads the details if it is.
 */
package com.velvemex.shiyong.activs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.velvemex.shiyong.R;
import com.velvemex.shiyong.adapters.ReServiceOrderRecyclerAdapter;
import com.velvemex.shiyong.bean.PayResult;
import com.velvemex.shiyong.bean.PayResultData;
import com.velvemex.shiyong.bean.PayResultDatas;
import com.velvemex.shiyong.bean.ReServiceOrderDetailData;
import com.velvemex.shiyong.bean.ReServiceOrderDetailJson;
import com.velvemex.shiyong.bean.ReServiceOrderSerBean;
import com.velvemex.shiyong.bean.ZhiFuBaoResult;
import com.velvemex.shiyong.classss.ReserveDataDetail;
import com.velvemex.shiyong.utilss.OkHttp;
import com.velvemex.shiyong.utilss.SharedPrefsUtil;
import com.velvemex.shiyong.utilss.SpaceItemDecoration;
import com.velvemex.shiyong.utilss.TimeDateUtils;
import com.velvemex.shiyong.utilss.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * 预约服务订单详情
 */
public class ReserveDetailsActivity extends BaseActivity implements View.OnClickListener {
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    /**
     * Compared against `PAYSTYLE` in payforMoney; the first radio button in the dialog sets 1 and
     * the second sets 2.
     */
    private static final int WEICHAT = 1;
    private static final int ZHIFUBAO = 2;
    private IWXAPI msgApi;
    private String orderCreateTime = "";//订单创建时间
    /**
     * Epoch milliseconds the countdown is measured from. It is the creation time for status 0 and
     * the deposit payment time for status 2; it stays 0 until one of those statuses is loaded.
     */
    private long daojishiTime;//倒计时起始时间  毫秒
    /**
     * 15 * 60 * 1000 = 900000 ms. This is the full length of the countdown shown in
     * `service_closetime`.
     */
    private long gudingTime = 15 * 60 * 1000;//固定时间
    private String sysTime = "";//当前系统时间
    private long syslongTime;
    private ImageView reserve_image_back, re_order_goneimg;//返回按钮,预约订单状态图片
    private TextView reservice_orderstatus, service_do_text,//预约订单服务状态,
            service_closetime,
            service_close;//订单关闭、
    private TextView reservice_personname,//预约人姓名
            yuyueperson_phonetext,//预约人手机号
            reservice_texttime,//预约时间
            reservice_createtime,//预约创建时间
            reservice_textcount, reservice_storename;
    private TextView beizhu_text;//执行结果
    private TextView text_status_btn;//服务状态  底部按钮
    private TextView text_pay_money;//服务价格
    private RecyclerView ser_order_detail_recyclerview;
    private LinearLayout linear_serv_order_btn;  //按钮布局
    private LinearLayout linear_daojishi;    //定金支付倒计时
    private LinearLayout linear_results;  //执行结果
    private long payTime;//定金支付时间
    /**
     * Statuses 2 and 8 leave this unchanged, so it keeps the value from an earlier load, or 0.
     */
    private int type = 0;//下定金为0  支付尾款为1
    private ReserveDataDetail reserveDataDetail;
    private long serviceId;//保存的id
    /**
     * Milliseconds elapsed since `daojishiTime`, recomputed on every tick of `runnables`.
     */
    private long chaValue;//查值
    private List<ReServiceOrderSerBean> itemServiceLists;
    private ReServiceOrderDetailJson orderDetailJson;
    private ReServiceOrderDetailData orderDetailData;
    private DecimalFormat df;
    private SharedPreferences.Editor editor;
    private SharedPreferences.Editor editorpre;
    private SharedPreferences settings;
    private SharedPreferences presql;
    private RadioButton pay_style_one, pay_style_two;//支付方式
    /**
     * Starts at 1. The radio buttons in gopayDialog overwrite it just before payforMoney reads it.
     */
    private int PAYSTYLE = 1;
    private PayResultData payResultData;
    private PayResultDatas payResultDatas;
    private ReServiceOrderRecyclerAdapter adapter;
    private int reclen = 0;
    private int AASS = 0;
    private long shopId;

    //------支付宝接口---
    private Handler mHandler = new Handler() {
        // This Handler is created with the activity on the main thread, so it runs there and can
        // update the UI with the result that the Alipay worker thread posts.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /*
                    对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
					同步返回的结果必须放置到服务端去验证，建议商户依赖异步通知
					 */
                    payResult.getResult();
                    // The status comes from the map returned by `PayTask.payV2`, which
                    // zhifubaoPayOkhtp wraps in the message.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    Log.i("resultStatus", resultStatus);
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                         ToastUtil.showS(ReserveDetailsActivity.this, "支付成功！");
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                         ToastUtil.showS(ReserveDetailsActivity.this, "支付结果确认中");
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                         ToastUtil.showS(ReserveDetailsActivity.this, "支付取消");
                       // 该笔订单已经取消
                    } else if (TextUtils.equals(resultStatus, "6002")) {

                        ToastUtil.showS(ReserveDetailsActivity.this, "网络异常");

                    } else if (TextUtils.equals(resultStatus, "5000")) {

                         ToastUtil.showS(ReserveDetailsActivity.this, "重复请求");
                    } else {
                        ToastUtil.showS(ReserveDetailsActivity.this, "支付失败");
                        // 其它支付错误--其他值就可以判断为支付失败，包含用户主动取消支付，或者系统返回的错误
                    }
                    // Runs for every status, including a cancel or a failure, so the server's
                    // answer decides whether the order is treated as paid.
                    zhifubaoselect();
                    break;
                default:
                    break;
            }
        }
    };

    Handler handlers = new Handler();
    Runnable runnables = new Runnable() {
        @Override
        public void run() {
            // Both the current time and the start time are in epoch milliseconds, so their
            // difference is the time elapsed. If the text does not match the pattern in
            // timeStrToSecond, the current time becomes -1.
            sysTime = TimeDateUtils.getNowTime();
            syslongTime = timeStrToSecond(sysTime);
            chaValue = syslongTime - daojishiTime;
            Log.i("shijian时间=", sysTime + "  " + syslongTime + "  " + daojishiTime + "  " + chaValue + "  " + (gudingTime - chaValue));
            // Until the first detail response has arrived there is no start time yet, so the
            // countdown waits for it.
            if (orderDetailData == null) {
                handlers.postDelayed(this, 1000);
                return;
            }


            // Example: created at 10:00:00 and now 10:05:30 gives chaValue = 330000, so 900000 -
            // 330000 = 570000 ms (9.5 minutes) is formatted and shown.
            if (gudingTime - chaValue > 0) {
                String aa = TimeDateUtils.timeParse(gudingTime - chaValue);
                service_closetime.setText(aa);
                handlers.postDelayed(this, 1000);
            } else {
                // Once the 15 minutes are used up, the order is reloaded once. When `daojishiTime`
                // is still 0, as it is for statuses other than 0 and 2, the elapsed time is far
                // above 900000, so this branch also runs on the first tick that has data.
                reserveDetailsokhtp();
                handlers.postDelayed(this, 1000);//每隔1s执行
                // `this` is `runnables`, so this call cancels the repost made on the line before,
                // and the countdown stops after that single reload.
                handlers.removeCallbacks(runnables);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reserve_details);
        // A missing extra leaves -1. That value is then sent as the order id in the detail,
        // payment and query requests.
        serviceId = getIntent().getLongExtra("serviceId", -1);
        AASS = getIntent().getIntExtra("AASS", 0);
        shopId = getIntent().getLongExtra("shopId", -1);
        // The WeChat API object has to be registered before weiPay can call `sendReq` on it.
        msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        // Prices are always shown with two decimals, rounded half up: "8" becomes 8.00 and "0.125"
        // becomes 0.13.
        df = new DecimalFormat("######0.00");
        df.setRoundingMode(RoundingMode.HALF_UP);

        initView();
    }

    private void initView() {
        reserve_image_back = (ImageView) findViewById(R.id.reserve_image_back);
        reserve_image_back.setOnClickListener(this);
        reservice_orderstatus = (TextView) findViewById(R.id.reservice_orderstatus);
        service_do_text = (TextView) findViewById(R.id.service_do_text);
        service_closetime = (TextView) findViewById(R.id.service_closetime);
        service_close = (TextView) findViewById(R.id.service_close);
        reservice_personname = (TextView) findViewById(R.id.reservice_personname);
        yuyueperson_phonetext = (TextView) findViewById(R.id.yuyueperson_phonetext);
        reservice_texttime = (TextView) findViewById(R.id.reservice_texttime);
        reservice_createtime = (TextView) findViewById(R.id.reservice_createtime);
        reservice_textcount = (TextView) findViewById(R.id.reservice_textcount);
        reservice_storename = (TextView) findViewById(R.id.reservice_storename);
        beizhu_text = (TextView) findViewById(R.id.beizhu_text);
        text_status_btn = (TextView) findViewById(R.id.text_status_btn);
        text_pay_money = (TextView) findViewById(R.id.text_pay_money);
        ser_order_detail_recyclerview = (RecyclerView) findViewById(R.id.ser_order_detail_recyclerview);
        ser_order_detail_recyclerview.setNestedScrollingEnabled(false);
        linear_serv_order_btn = (LinearLayout) findViewById(R.id.linear_serv_order_btn);
        linear_serv_order_btn.setOnClickListener(this);
        linear_daojishi = (LinearLayout) findViewById(R.id.linear_daojishi);
        linear_results = (LinearLayout) findViewById(R.id.linear_results);
        re_order_goneimg = (ImageView) findViewById(R.id.re_order_goneimg);
//获取数据
        reserveDetailsokhtp();
        // initView has just requested the details, and the countdown starts one second later.
        // Until the response arrives, the runnable keeps waiting because `orderDetailData` is
        // null.
        handlers.postDelayed(runnables, 1000);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reserve_image_back:
                MobclickAgent.onKillProcess(this);
                // With AASS equal to 1, back goes to StoreCareActivity with the shop id narrowed
                // to int, so an id above Integer.MAX_VALUE would wrap. Any other value just closes
                // this screen.
                if (AASS==1){
                    Intent intent=new Intent();
                    intent.setClass(ReserveDetailsActivity.this,StoreCareActivity.class);
                    intent.putExtra("shopId",(int)shopId);
                    startActivity(intent);
                    finish();
                }else {
                    finish();
                }
                break;
            case R.id.linear_serv_order_btn:
                // Passes the current `type`, so an order in status 0 pays the deposit (0) and one
                // in status 6 pays the balance (1).
                gopayDialog(type, serviceId);
                Log.i("serviceId", serviceId + "");
                break;

        }
    }

    private void reserveDetailsokhtp() {
        // Called from initView, onResume, the end of the countdown and a confirmed Alipay query.
        // Opening the screen therefore sends two requests, one from onCreate and one from
        // onResume.
        String detailurl = "https://www.booking-shop.example/web/orders/ordersDetail.do" + "?serviceId=" + serviceId;
        Log.i("detailUrl", detailurl);
        OkHttp.getAsync(detailurl, new OkHttp.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                ToastUtil.showS(ReserveDetailsActivity.this, "请求失败！");
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                Log.i("results", result);
                Gson gson = new Gson();
                orderDetailJson = gson.fromJson(result, ReServiceOrderDetailJson.class);
                // If the response is not successful or has no data, nothing on screen changes and
                // `orderDetailData` keeps its previous value.
                if (orderDetailJson.isSuccess()) {
                    orderDetailData = orderDetailJson.getData();
                    if (orderDetailData != null) {
                        putOrderData();
                        itemServiceLists = orderDetailData.getItemLists();
                        // An empty or missing item list leaves any adapter already attached
                        // unchanged.
                        if (itemServiceLists != null && itemServiceLists.size() > 0) {
                            recycleShipei();
                        }
                    }
                }
            }
        });
    }

    private void recycleShipei() {
        ser_order_detail_recyclerview.setLayoutManager(new LinearLayoutManager(this));
        // The spacing decoration is added only while no adapter exists yet, so repeated reloads do
        // not stack extra spacing between rows.
        if (adapter == null) {
            ser_order_detail_recyclerview.addItemDecoration(new SpaceItemDecoration(0, 5));
        }
        adapter = new ReServiceOrderRecyclerAdapter(this, itemServiceLists);
        ser_order_detail_recyclerview.setAdapter(adapter);
    }

    /**
     * 放置数据
     */
    private void putOrderData() {


        reservice_orderstatus.setText(orderDetailData.getStatusName());
        // Only statuses 0, 2, 6 and 8 show the payment button. Any other status hides both the
        // button and the countdown.
        int statu = orderDetailData.getStatus();

        if (statu == 0) {
            type = 0;
            //预约 未支付定金 情况
            orderCreateTime = orderDetailData.getCreated();
            Log.i("orderCreateTime", orderCreateTime);
            // Status 0 counts the 15 minutes from the order's creation time. If that text cannot
            // be parsed, -1 is stored and the countdown ends on its first tick.
            daojishiTime = timeStrToSecond(orderCreateTime);
            reclen = 1;
            linear_daojishi.setVisibility(View.VISIBLE);
            service_do_text.setText("预约订单支付将在");
            service_close.setVisibility(View.VISIBLE);

            linear_serv_order_btn.setVisibility(View.VISIBLE);
            linear_serv_order_btn.setClickable(true);
            text_status_btn.setText("继续支付定金");
            re_order_goneimg.setImageResource(R.drawable.reorder_gone);
            SharedPrefsUtil.putValue(ReserveDetailsActivity.this, "type", 0);

            // A missing or non-numeric price throws out of putOrderData, and the contact, time and
            // store fields below it are then not filled.
            Double payPrice = Double.parseDouble(orderDetailData.getEarnestPrice());
            text_pay_money.setText("¥" + df.format(payPrice));

        } else if (statu == 2) {
            // The server sends the deposit payment time as epoch seconds, so it is multiplied by
            // 1000 to compare with millisecond times. For this status the countdown is measured
            // from that payment.
            payTime = Long.parseLong(orderDetailData.getPayTime()) * 1000;
            Log.i("payTime", orderDetailData.getPayTime());
            Log.i("p", TimeDateUtils.times(orderDetailData.getPayTime()));
            daojishiTime = payTime;//开始倒计时的时间
            //已经支付 定金情况
            reclen = 1;
            linear_daojishi.setVisibility(View.VISIBLE);
            service_do_text.setText("等待商家接单剩余时间");
            service_close.setVisibility(View.GONE);

            linear_serv_order_btn.setVisibility(View.VISIBLE);
            linear_serv_order_btn.setBackgroundResource(R.color.count_textbackground);
            // Greyed out and not clickable, so a paid deposit cannot start a second payment.
            linear_serv_order_btn.setClickable(false);
            text_status_btn.setText("已支付定金");
            re_order_goneimg.setImageResource(R.drawable.reorder_gone);
            Double payPrice = Double.parseDouble(orderDetailData.getEarnestPrice());
            text_pay_money.setText("¥" + df.format(payPrice));

        } else if (statu == 6) {
            //继续支付尾款
            type = 1;
            linear_daojishi.setVisibility(View.GONE);
            linear_serv_order_btn.setVisibility(View.VISIBLE);
            linear_serv_order_btn.setClickable(true);
            text_status_btn.setText("前往支付尾款");
            SharedPrefsUtil.putValue(ReserveDetailsActivity.this, "type", 1);
            // In status 6 the button charges the balance, so the amount comes from the payment
            // price rather than the deposit price used for statuses 0 and 2.
            Double payPrice = Double.parseDouble(orderDetailData.getPaymentPrice());
            text_pay_money.setText("¥" + df.format(payPrice));
            re_order_goneimg.setImageResource(R.drawable.storimgs);
        } else if (statu == 8) {
            //支付完成
            linear_daojishi.setVisibility(View.GONE);
            linear_serv_order_btn.setVisibility(View.VISIBLE);
            linear_serv_order_btn.setBackgroundResource(R.color.count_textbackground);
            linear_serv_order_btn.setClickable(false);
            text_status_btn.setText("已支付尾款");
            Double payPrice = Double.parseDouble(orderDetailData.getPaymentPrice());
            text_pay_money.setText("¥" + df.format(payPrice));

            re_order_goneimg.setImageResource(R.drawable.reorder_gone);
        } else {
            // The countdown is hidden, but `runnables` keeps computing from `daojishiTime`.
            linear_daojishi.setVisibility(View.GONE);
            linear_serv_order_btn.setVisibility(View.GONE);

        }

        reservice_personname.setText(orderDetailData.getUserName());
        yuyueperson_phonetext.setText(orderDetailData.getPhone());
        reservice_texttime.setText(orderDetailData.getStartTime());
        reservice_createtime.setText(orderDetailData.getCreated());
        reservice_textcount.setText(orderDetailData.getNumber() + "人");
        reservice_storename.setText(orderDetailData.getShopName());
        String beizhu = orderDetailData.getResult();
        // A null or empty result is shown as 无 so the row never appears blank.
        if (beizhu == null || "".equals(beizhu)) {
            beizhu_text.setText("无");
        } else {
            beizhu_text.setText(beizhu);
        }

    }

    //字符串时间转毫秒时间
    private Long timeStrToSecond(String timeStr) {
        // Parses with the pattern yyyy-MM-dd HH:mm:ss in the default time zone and returns epoch
        // milliseconds. Null or mismatched text is caught and gives -1.
        long second = -1;
        try {
            SimpleDateFormat simpledf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            second = simpledf.parse(timeStr).getTime();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return second;
    }

    /**
     * The order id and payment type are captured here and passed unchanged to payforMoney once a
     * method is chosen.
     */
    private void gopayDialog(final int type, final long orderId) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final View view = LayoutInflater.from(this).inflate(R.layout.paystyle_popuwindow, null);
        pay_style_one = (RadioButton) view.findViewById(R.id.pay_style_one);

        pay_style_two = (RadioButton) view.findViewById(R.id.pay_style_two);
        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // The custom layout is set after show(), because AlertDialog installs its own content when
        // it is first shown, which would replace a view set earlier.
        dialog.getWindow().setContentView(view);
        pay_style_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button sets the channel, unchecks the other, closes the dialog and starts
                // payment at once, so there is no separate confirm step.
                PAYSTYLE = 1;
                pay_style_two.setChecked(false);
                dialog.dismiss();
                payforMoney(type, orderId);
            }
        });
        pay_style_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PAYSTYLE = 2;
                pay_style_one.setChecked(false);
                dialog.dismiss();
                payforMoney(type, orderId);
            }
        });
    }

    /**
     * 付款方式选择之后
     *
     * @param type
     * @param orderserviceId
     */
    private void payforMoney(int type, long orderserviceId) {
        // Both values are written to shared preferences before either payment channel is called.
        SharedPrefsUtil.putValue(ReserveDetailsActivity.this, "jumpPage", 6);
        SharedPrefsUtil.putValue(ReserveDetailsActivity.this, "oederType", 3);
        if (PAYSTYLE == WEICHAT) {
            weiPay(type, orderserviceId);
        } else if (PAYSTYLE == ZHIFUBAO) {
            zhifubaoPayOkhtp(type, orderserviceId);
        } else {
            ToastUtil.showS(this, "请选择支付方式！");
        }
    }

    //    微信支付-----------------------------------
    private void weiPay(int type, final long orderId) {
        // Both channels send the same two fields: the order id and `type`, where 0 means the
        // deposit and 1 the balance.
        Map<String, String> params = new HashMap<>();
        params.put("orderId", String.valueOf(orderId));
        params.put("type", String.valueOf(type));
        String urlwei = "https://www.booking-shop.example/web/wxPrePay.html";
        Log.i("urlwei", urlwei + "--" + orderId);
        OkHttp.postAsnc(urlwei, params, new OkHttp.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                Log.i("iiiiiiiiiii", request.body().toString());
                ToastUtil.showS(ReserveDetailsActivity.this, "支付请求失败！");
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                Log.i("commit_result", result);
                if (result != null) {

                    Gson gson = new Gson();
                    payResultDatas = gson.fromJson(result, PayResultDatas.class);
                    // Only a code of "200" with a non-null msg opens WeChat. Any other code shows
                    // 支付失败！.
                    if ("200".equals(payResultDatas.getCode())) {
                        payResultData = payResultDatas.getMsg();
                        if (payResultData != null) {  //判断数据是否为空
                            // The order id is added to the prepay data before it is stored, so the
                            // saved JSON also identifies the order.
                            payResultData.setOrderId(orderId);
                            String orderDetailStr = gson.toJson(payResultData);
                            //保存待支付的订单数据到本地
                            settings = getSharedPreferences("orderbackdata", Context.MODE_PRIVATE);
                            editor = settings.edit();
                            // Clearing first leaves only this order's data in the `orderbackdata`
                            // file.
                            editor.clear();//清除所有数据
                            editor.putString("jsonstr", orderDetailStr);
                            editor.commit();

                            // The PayReq is filled from the server's prepay fields and sent on the
                            // UI thread. This activity does not receive the WeChat result; it sees
                            // any change only when it reloads the details, for example in
                            // onResume.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    PayReq request = new PayReq();
                                    request.appId = payResultData.getAppid();
                                    request.partnerId = payResultData.getPartnerid();
                                    request.prepayId = payResultData.getPrepayid();
                                    request.packageValue = payResultData.getPackageValue();
                                    request.nonceStr = payResultData.getNoncestr();
                                    request.timeStamp = String.valueOf(payResultData.getTimestamp());
                                    request.sign = payResultData.getSign();
                                    msgApi.sendReq(request);
                                    Log.i("msgApi", msgApi.toString());
                                }
                            });
                        }
                    } else {
                        ToastUtil.showS(ReserveDetailsActivity.this, "支付失败！");
                    }
                }
            }
        });
    }

    //支付宝支付------------------------------------------
    private void zhifubaoPayOkhtp(int type, final long orderserviceId) {
        // The event is logged as soon as the Alipay path starts, before the server or Alipay has
        // replied.
        MobclickAgent.onEvent(ReserveDetailsActivity.this, "PaySuccessAlipay");
        Map<String, String> params = new HashMap<>();
        params.put("orderId", String.valueOf(orderserviceId));
        params.put("type", String.valueOf(type));
        String url = "https://www.booking-shop.example/web/alipay.do";
        Log.i("url", url);
        OkHttp.postAsnc(url, params, new OkHttp.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                ToastUtil.showS(ReserveDetailsActivity.this, "支付请求失败！");
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                Log.i("zhifubaoresult", result);
                if (result != null) {
                    Gson gson = new Gson();
                    final ZhiFuBaoResult zhiFuBaoResult = gson.fromJson(result, ZhiFuBaoResult.class);
                    // On success the `data` field holds the order string passed straight to
                    // `payV2`. Otherwise the user sees 支付失败！ and Alipay is never opened.
                    if (zhiFuBaoResult.isSuccess()) {

                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(ReserveDetailsActivity.this);
                                // `payV2` blocks until the user finishes in Alipay, which is why
                                // it runs on its own thread rather than the UI thread.
                                Map<String, String> result = alipay.payV2(zhiFuBaoResult.getData(), true);
                                Log.i("results", result.toString());
                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                // The result map travels to mHandler as `msg.obj` with `what` set
                                // to SDK_PAY_FLAG, the only case the handler acts on.
                                mHandler.sendMessage(msg);
                            }
                        };

                        // 必须异步调用
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    } else {
                        ToastUtil.showS(ReserveDetailsActivity.this, "支付失败！");
                    }
                }
            }
        });
    }

    /**
     * Asks the server whether the order is paid for the current `type`, using the same order id
     * and type that were sent to start the payment.
     */
    private void zhifubaoselect() {
        Log.i("selectdetailorderId", String.valueOf(serviceId));
        Map<String, String> params = new HashMap<>();
        params.put("orderId", String.valueOf(serviceId));
        params.put("type", String.valueOf(type));

        OkHttp.postAsnc("https://www.booking-shop.example/web/pay/query", params, new OkHttp.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                ToastUtil.showS(ReserveDetailsActivity.this, "请求失败");
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                Log.i("resultzhifubaosuccess", result);
                // Only the exact body "1" counts as paid, and only then are the details reloaded.
                // Any other body shows 支付失败 even after Alipay reported success.
                if ("1".equals(result)) {
                    ToastUtil.showS(ReserveDetailsActivity.this, "支付成功");
                    reserveDetailsokhtp();
                } else {
                    ToastUtil.showS(ReserveDetailsActivity.this, "支付失败");
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Reloading here picks up status changes made while the user was away, such as a WeChat
        // payment finished in another screen.
        reserveDetailsokhtp();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Removing the pending tick stops the countdown from posting again after the activity is
        // destroyed.
        handlers.removeCallbacks(runnables);
        super.onDestroy();
    }
}
