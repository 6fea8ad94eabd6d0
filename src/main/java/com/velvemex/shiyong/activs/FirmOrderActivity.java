/*
 * Shows the details of one order and lets the user pay for it with WeChat Pay or Alipay. onCreate
 * reads the user id from preferences and the order id from the launching Intent, binds the views,
 * then fetches the order detail; that response fills the screen and also supplies the data the
 * payment step reuses. Tapping the confirm button calls commitOrder with the chosen pay style. A
 * positive Intent order id is paid directly; otherwise a new order is first created from the
 * loaded items and its returned id is paid. WeChat hands a PayReq to the WeChat SDK, while Alipay
 * runs its SDK on a worker thread and reports back through mHandler, which asks the backend to
 * confirm before opening the success screen.
 */
package com.velvemex.shiyong.activs;

import android.annotation.SuppressLint;
import android.content.Context;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.velvemex.shiyong.R;
import com.velvemex.shiyong.adapters.MakeSureFirmListViewAdapter;
import com.velvemex.shiyong.bean.OrderBean;
import com.velvemex.shiyong.bean.OrderBeans;
import com.velvemex.shiyong.bean.OrderBeanss;
import com.velvemex.shiyong.bean.PayResult;
import com.velvemex.shiyong.bean.PayResultData;
import com.velvemex.shiyong.bean.PayResultDatas;
import com.velvemex.shiyong.bean.ZhiFuBaoResult;
import com.velvemex.shiyong.classss.Frim;
import com.velvemex.shiyong.classss.FrimDdetailDatas;
import com.velvemex.shiyong.classss.FrimForShops;
import com.velvemex.shiyong.classss.FrimShopData;
import com.velvemex.shiyong.classss.MyApp;
import com.velvemex.shiyong.classss.OrderShops;
import com.velvemex.shiyong.classss.UserOrderAddress;
import com.velvemex.shiyong.ui.CountDownTextViewHelper;
import com.velvemex.shiyong.ui.ListViewForScrollViews;
import com.velvemex.shiyong.utilss.OkHttp;
import com.velvemex.shiyong.utilss.SharedPrefsUtil;
import com.velvemex.shiyong.utilss.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Request;

/**
 *         描述：完成提交订单界面
 */
public class FirmOrderActivity extends BaseActivity implements View.OnClickListener {
    //初始化控件
    private TextView pay_waitting, shouhuo_person, shouhuo_phone, details_address, firm_yunfei, firm_money, firm_all_price, firm_number, firm_time, pay_time, text_pay_style, btn_commit_firmorder, sum_money;
    private ImageView image_order_back;
    private ListViewForScrollViews listview;
    private RelativeLayout relative;
    //等待支付停靠线性布局
    private LinearLayout pay_linearlayout;
    //支付时间相关定义
    private long curTime = 0;
    private boolean isPause = false;
    private Timer mTimer;
    private static final long MAX_TIME = 1800000;
    private TimerTask mTimerTask;
    private static final int WHAT = 101;
    private CountDownTextViewHelper helper;
    //订单状态默认-1
    private int status = -1;
    //初始化数据
    private MyApp myApp;
    /**
     * Order detail from the last successful detail response; it stays null until then, and
     * commitOrder then sends the create request with its own fields at their defaults.
     */
    private Frim data;
    private UserOrderAddress usersAddressDO;
    /**
     * Order lines from the detail response, replaced only when the response holds a non-empty
     * list; they feed both the list adapter and the lines sent to the create request.
     */
    private List<FrimForShops> items;
    private FrimDdetailDatas firmData;
    //创建订单相关定义
    private List<OrderShops> itemssList;
    private FrimShopData frimShopData;
    private OrderBeans orderBeans;
    private OrderBeanss orderBeanss;
    private OrderBean orderBean;
    /**
     * itemss holds the JSON array of order lines sent as the items query parameter; the others are
     * copied from data just before the create request is built.
     */
    private String itemss, totalPrice, invoiceTitle, remarks;
    private String shipExpense;
    private int addressId, totalNumber, isInvoice;
    //创建微信支付
    private IWXAPI msgApi;
    //创建支付相关定义
    private static final int WEICHAT = 1;
    private static final int ZHIFUBAO = 2;
    //创建支付相关请求码
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    //创建支付返回的数据初始化
    private PayResultData payResultData;
    private PayResultDatas payResultDatas;
    /**
     * Order id as text, posted as the request body to the WeChat prepay, Alipay and payment query
     * endpoints; it is set only inside commitOrder, so those three calls must run after it.
     */
    private String orderIds;
    //支付方式选择按钮
    private RadioButton pay_style_one, pay_style_two;
    //默认支付方式
    private int PAYSTYLE = 1;
    //创建用户编号
    private long userId;
    private static int abc = 1;
    /**
     * Set to 0 in onCreate; it is sent with the detail request and saved next to the WeChat prepay
     * data.
     */
    private int orderType;
    //创建订单编号
    private long buyerUserId;
    /**
     * Taken from the Intent in onCreate, -1 when the extra is absent; commitOrder pays this order
     * directly only when it is greater than 0.
     */
    private long orderId;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    Log.i("resultStatus", resultStatus);
                    // Only status 9000 continues, to zhifubaoselect, which still asks the backend
                    // before showing success. The statuses 8000, 6001, 6002 and 5000 only show a
                    // toast and leave the screen open, while any other value ends the activity.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtil.showS(FirmOrderActivity.this, "支付成功！");
                        //支付成功跳转支付成功页面
                        zhifubaoselect();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        ToastUtil.showS(FirmOrderActivity.this, "支付结果确认中");
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        ToastUtil.showS(FirmOrderActivity.this, "支付取消");
                    } else if (TextUtils.equals(resultStatus, "6002")) {
                        ToastUtil.showS(FirmOrderActivity.this, "网络异常");
                    } else if (TextUtils.equals(resultStatus, "5000")) {
                        ToastUtil.showS(FirmOrderActivity.this, "重复请求");
                    } else {
                        ToastUtil.showS(FirmOrderActivity.this, "支付失败");
                        FirmOrderActivity.this.finish();
                    }
                    break;
                }

                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_firm_order);
        // The cast needs the manifest's application class to be MyApp; any other class throws
        // ClassCastException here.
        myApp = (MyApp) this.getApplication();
        //微信支付注册
        msgApi = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID_PLACEHOLDER", false);
        msgApi.registerApp("WECHAT_APP_ID_PLACEHOLDER");
        //从本地获取数据
        userId = SharedPrefsUtil.getValue(FirmOrderActivity.this, "userId", -1);
        orderType = 0;
        // When the extra is missing this is -1, and that value still goes into the detail URL.
        orderId = getIntent().getLongExtra("orderId", -1);
        Log.i("orderIds", orderId + "");
        status = getIntent().getIntExtra("status", -1);
        //创建视图
        initView();
    }

    /***
     * 初始化静止订单Timer
     */
    private void initTimer() {
        mTimerTask = new TimerTask() {
            public void run() {
                if (curTime == 0) {
                    curTime = MAX_TIME;
                } else {
                    curTime -= 1000;
                }
                android.os.Message msg = new android.os.Message();
                msg.what = WHAT;
                msg.obj = curTime;
                mHandler.sendMessage(msg);
            }
        };
        mTimer = new Timer();
    }

    /**
     * 销毁定时器
     */
    public void destroyTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    /***
     * long转String HH:mm:ss格式
     */
    private String getHourMM(long times) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        String dat1 = format.format(Long.valueOf(times));
        return dat1;

    }

    //创建视图
    private void initView() {
        //绑定listview
        listview = (ListViewForScrollViews) findViewById(R.id.listviews);
        //绑定收货人
        shouhuo_person = (TextView) findViewById(R.id.shouhuo_person);
        //绑定手机也
        shouhuo_phone = (TextView) findViewById(R.id.shouhuo_phone);
        //绑定详细地址
        details_address = (TextView) findViewById(R.id.details_address);
        //绑定运费
        firm_yunfei = (TextView) findViewById(R.id.firm_yunfei);
        //绑定金额
        firm_money = (TextView) findViewById(R.id.firm_money);
        //绑定所有价格
        firm_all_price = (TextView) findViewById(R.id.firm_all_price);
        //绑定订单编号
        firm_number = (TextView) findViewById(R.id.firm_number);
        //绑定下单时间
        firm_time = (TextView) findViewById(R.id.firm_time);
        //绑定支付时间
        pay_time = (TextView) findViewById(R.id.pay_time);
        //绑定支付方式
        text_pay_style = (TextView) findViewById(R.id.text_pay_style);
        //绑定确认支付
        btn_commit_firmorder = (TextView) findViewById(R.id.btn_commit_firmorder);
        // The activity is the click listener for four views, and onClick tells them apart by view
        // id.
        btn_commit_firmorder.setOnClickListener(this);

        //绑定返回图片
        image_order_back = (ImageView) findViewById(R.id.image_order_back);
        image_order_back.setOnClickListener(this);
        //绑定订单倒计时以及剩余时间
        relative = (RelativeLayout) findViewById(R.id.relative);
        pay_waitting = (TextView) findViewById(R.id.pay_waitting);
        //绑定线性布局
        pay_linearlayout = (LinearLayout) findViewById(R.id.pay_linearlayout);
        //绑定选择支付方式按钮
        pay_style_one = (RadioButton) findViewById(R.id.pay_style_one);
        pay_style_one.setOnClickListener(this);

        pay_style_two = (RadioButton) findViewById(R.id.pay_style_two);
        pay_style_two.setOnClickListener(this);
        //绑定小计金额
        sum_money = (TextView) findViewById(R.id.sum_money);


        //获取订单详情集合
        orderdetailsOkhtp();

    }


    @Override
    public void onClick(View v) {
        // The confirm button submits with whatever PAYSTYLE holds at the moment of the tap. Each
        // radio button sets PAYSTYLE and unchecks the other by hand, so only one of them appears
        // checked.
        switch (v.getId()) {
            //确认订单
            case R.id.btn_commit_firmorder:
                MobclickAgent.onEvent(this, "SubmitOrder");
                commitOrder(PAYSTYLE);
                break;
            case R.id.pay_style_one:
                //微信支付
                PAYSTYLE = WEICHAT;
                pay_style_two.setChecked(false);
                break;
            case R.id.pay_style_two:
                PAYSTYLE = ZHIFUBAO;
                pay_style_one.setChecked(false);
                break;
            //返回图片
            case R.id.image_order_back:
                // Tells the analytics SDK the session is ending before the activity finishes.
                MobclickAgent.onKillProcess(this);
                finish();
                break;

            default:
                break;
        }

    }

    /**
     * 获取订单详情集合
     */
    private void orderdetailsOkhtp() {
        // Plain GET with orderId and orderType in the query string, for example
        // orderId=42&orderType=0.
        String orderUrl = "http://www.shop-backend.example/web/order/orderDetail.do?orderId=" + orderId + "&orderType=" + orderType;
        Log.i("shangpinorderUrl", orderUrl);
        OkHttp.getAsync(orderUrl, new OkHttp.DataCallBack() {
            @Override
            public void requestFailure(Request requst, IOException e) {
                ToastUtil.showS(FirmOrderActivity.this, "请求失败");
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                ToastUtil.showS(FirmOrderActivity.this, "加载完成！");
                Log.i("resultsss", result);
                if (result != null) {
                    Log.i("result", result);
                    Gson json = new Gson();
                    // A response whose data is null is ignored after the "加载完成" toast, so the
                    // screen keeps its layout defaults.
                    firmData = json.fromJson(result, FrimDdetailDatas.class);
                    if (firmData.getData() != null) {
                        data = firmData.getData();
                        if (data != null) {
                            // The address must be read before orderdataput, because orderdataput
                            // fills the receiver fields from usersAddressDO.
                            usersAddressDO = data.getUsersAddressDO();
                            orderdataput();

                        }
                        // Items are checked separately from the header data, so an order with no
                        // lines still shows its address and prices while the list stays empty.
                        if (data.getTradeOrderItemDOList() != null && data.getTradeOrderItemDOList().size() > 0) {
                            items = data.getTradeOrderItemDOList();
                            Log.i("items", items.toString());
                            //数据进行适配
                            shipei();
                        }
                    }
                }
            }
        });

    }

    //数据进行适配
    private void shipei() {
        Log.i("!!!", "进？");
        // Each call builds a new adapter over the current items list, passing 1 as the third
        // argument, and replaces the adapter on the list view.
        MakeSureFirmListViewAdapter adapter = new MakeSureFirmListViewAdapter(this, items,1);
        listview.setAdapter(adapter);
    }

    //数据装载
    private void orderdataput() {
        // Status 0 shows the countdown area and the payment controls and labels the order "待付款";
        // every other status hides both and labels it "已付款".
        if (data != null) {
            if (data.getStatus() == 0) {
                relative.setVisibility(View.VISIBLE);
                //支付提示文字
                //待付款
                pay_waitting.setText(data.getStatusMeaning());
                pay_linearlayout.setVisibility(View.VISIBLE);
                pay_waitting.setText("待付款");

            } else {
                relative.setVisibility(View.GONE);
                pay_linearlayout.setVisibility(View.GONE);
                pay_waitting.setText("已付款");
            }
            if (usersAddressDO != null) {
                //收货人
                shouhuo_person.setText(usersAddressDO.getRealname());
                //手机号
                shouhuo_phone.setText(usersAddressDO.getMobile());
                //详细地址
                details_address.setText(usersAddressDO.getAddress());

            }
            //运费
            firm_yunfei.setText("¥0.00");
            //商品费用
            firm_money.setText("¥" + data.getTotalPrice());
            //合计金额
            firm_all_price.setText("¥" + data.getTotalPrice());
            //订单编号
            firm_number.setText(data.getOrderNum());
            //下单时间
            firm_time.setText(data.getCreated());
            //支付时间
            pay_time.setText(data.getPayTime());
            //支付方式
            text_pay_style.setText(data.getPayTypeName());
            //小计
            sum_money.setText("¥" + data.getTotalPrice());
        }
    }

    //对URL参数进行编码
    private static String encodeParam(Object value) {
        // URLEncoder form-encodes the text, so "a b&c" becomes "a+b%26c". A null value first turns
        // into the text "null" through String.valueOf, and the catch returns the raw text
        // unencoded.
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(value);
        }
    }

    /**
     * 创建订单请求
     */
    private void commitOrder(final int payStyle) {
        // Disabled so repeated taps don't start parallel requests; it is turned back on in the
        // create failure callback and on several WeChat paths, and not on the Alipay paths.
        btn_commit_firmorder.setClickable(false);
        if (orderId > 0) {  // the order shown is paid itself: /buy/create below would make a second one
            orderIds = String.valueOf(orderId);
            if (payStyle == WEICHAT) {
                payOkhtp();
            } else if (payStyle == ZHIFUBAO) {
                zhifubaoPay();
            }
            return;
        }
        // Builds one OrderShops per loaded item, with ids and quantity turned into strings by
        // concatenation and price passed as returned.
        itemssList = new ArrayList<OrderShops>();
        if (data != null) {
            totalPrice = data.getTotalPrice();
            totalNumber = data.getNumber();
            // The address id is narrowed from long to int, so the sent value is only correct while
            // the id fits in 32 bits.
            addressId = (int) data.getAddressId();
            buyerUserId = userId;
            isInvoice = data.getIsInvoice();
            invoiceTitle = data.getInvoiceTitle();
            remarks = data.getRemarks();
        }

        frimShopData = new FrimShopData();
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                OrderShops orderShops = new OrderShops();
                orderShops.setItemId(items.get(i).getItemId() + "");
                orderShops.setSizeId(items.get(i).getSizeId() + "");
                orderShops.setColorId(items.get(i).getColorId() + "");
                orderShops.setPrice(items.get(i).getPrice());
                orderShops.setNumber(items.get(i).getNumber() + "");
                itemssList.add(orderShops);
            }
            // When items is null, listitems keeps whatever FrimShopData starts with, and that
            // value is what gets serialized into itemss.
            frimShopData.setListitems(itemssList);
        }
        Gson json = new Gson();
        itemss = json.toJson(frimShopData.getListitems());
        // All order fields travel as GET query parameters. Only items, invoiceTitle and remarks
        // pass through encodeParam; the numeric fields and totalPrice are appended as they are.
        String url = "https://www.shop-backend.example/web/buy/create?buyerUserId=" + buyerUserId + "&type=2" + "&addressId=" + addressId + "&items=" + encodeParam(itemss) + "&totalPrice=" + totalPrice + "&totalNumber=" + totalNumber + "&isInvoice=" + isInvoice + "&invoiceTitle=" + encodeParam(invoiceTitle) + "&remarks=" + encodeParam(remarks);
        Log.i("url", url);
        OkHttp.getAsync(url, new OkHttp.DataCallBack() {
            @Override
            public void requestFailure(Request requst, IOException e) {
                ToastUtil.showS(FirmOrderActivity.this, "请求失败");
                btn_commit_firmorder.setClickable(true);
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                Log.i("result", result);
                if (result != null) {
                    Gson json = new Gson();
                    // The reply is nested: outer success flag, then data with its own success
                    // flag, then result holding orderId. Payment starts only when both flags are
                    // true and result is non-null, and any other shape ends here with no message.
                    orderBeanss = json.fromJson(result, OrderBeanss.class);
                    Log.i("orderBeanss", (orderBeanss != null && orderBeanss.isSuccess()) + "");
                    if (orderBeanss != null) {
                        Log.i("orderBeanss", orderBeanss.isSuccess() + "");
                        if (orderBeanss.isSuccess()) {
                            orderBeans = orderBeanss.getData();
                            if (orderBeans != null) {
                                if (orderBeans.isSuccess()) {

                                    orderBean = orderBeans.getResult();
                                    if (orderBean != null) {
                                        orderIds = String.valueOf(orderBean.getOrderId());
                                        if (orderIds != null) {
                                            Log.i("orderIds", orderIds + "");
                                            //微信支付
                                            if (payStyle == WEICHAT) {
                                                payOkhtp();
                                                //支付宝支付
                                            } else if (payStyle == ZHIFUBAO) {
                                                zhifubaoPay();
                                            }
                                        }
                                    }
                                }
                            }

                        }
                    }
                }
            }
        });
    }

    /**
     * 支付请求
     */
    private void payOkhtp() {
        // Saves jumpPage = 1 in preferences before the prepay request is sent.
        SharedPrefsUtil.putValue(FirmOrderActivity.this, "jumpPage", 1);
        MobclickAgent.onEvent(this, "PaySuccessWXPay");
        final String url_zhifu = "https://www.shop-backend.example/web/wxPrePay.html";
        // Posts orderIds as the request body to the WeChat prepay endpoint.
        OkHttp.postAsyncweipay(url_zhifu, orderIds, new OkHttp.DataCallBack() {
            @Override
            public void requestFailure(Request requst, IOException e) {
                Log.i("iiiiiiiiiii", requst.body().toString());
                ToastUtil.showS(FirmOrderActivity.this, "支付请求失败！");
                btn_commit_firmorder.setClickable(true);
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                Log.i("commit_result", result);
                if (result != null) {
                    Gson json = new Gson();
                    payResultDatas = json.fromJson(result, PayResultDatas.class);
                    // Success is the code field equal to the string "200"; any other code shows a
                    // failure toast and turns the button back on.
                    if ("200".equals(payResultDatas.getCode())) {
                        payResultData = payResultDatas.getMsg();

                        if (payResultData != null) {
                            //请求支付，成功获取相关后台返回的数据，
                            //保存订单编号、orderType到本地
                            payResultData.setOrderId(Long.parseLong(orderIds));
                            Gson gson = new Gson();
                            //解析json
                            String jsonstr = gson.toJson(payResultData);
                            SharedPreferences sp = getSharedPreferences("orderbackdata", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sp.edit();
                            editor.clear();
                            editor.putString("jsonstr", jsonstr);
                            editor.putInt("orderType", orderType);
                            editor.commit();
                            // The PayReq is filled field by field from the prepay reply and sent
                            // on the UI thread; timeStamp is turned into a String because PayReq
                            // fields are strings. The payment outcome is not handled in this
                            // method.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    PayReq req = new PayReq();
                                    req.appId = payResultData.getAppid();
                                    req.partnerId = payResultData.getPartnerid();
                                    req.prepayId = payResultData.getPrepayid();
                                    req.packageValue = payResultData.getPackageValue();
                                    req.nonceStr = payResultData.getNoncestr();
                                    req.timeStamp = String.valueOf(payResultData.getTimestamp());
                                    req.sign = payResultData.getSign();
                                    Log.i("req", req.sign);
                                    msgApi.sendReq(req);
                                    Log.i("msgApi", msgApi.toString());
                                    btn_commit_firmorder.setClickable(true);
                                }
                            });


                        }
                    } else {
                        ToastUtil.showS(FirmOrderActivity.this, "支付失败！");
                        btn_commit_firmorder.setClickable(true);
                    }
                }
            }
        });
    }

    /***
     * 支付宝支付请求
     */
    private void zhifubaoPay() {
        MobclickAgent.onEvent(this, "PaySuccessAlipay");
        final String url_zhifubao = "https://www.shop-backend.example/web/alipay.do";
        Log.i("url", url_zhifubao);
        // Uses the same POST helper as WeChat, with orderIds as the body, to get the Alipay order
        // string.
        OkHttp.postAsyncweipay(url_zhifubao, orderIds, new OkHttp.DataCallBack() {
            @Override
            public void requestFailure(Request requst, IOException e) {
                ToastUtil.showS(FirmOrderActivity.this, "支付请求失败！");
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                Log.i("zhifubaoresult", result);
                if (result != null) {
                    Gson json = new Gson();
                    ZhiFuBaoResult zhiFuBaoResult = json.fromJson(result, ZhiFuBaoResult.class);
                    // On success, getData() is the order string handed unchanged to PayTask.payV2.
                    if (zhiFuBaoResult.isSuccess()) {
                        //参数在这里面
                        Runnable payRunnable = new Runnable() {

                            @Override
                            public void run() {
                                // payV2 blocks until the user leaves the Alipay flow, which is why
                                // it runs on the separate thread started below; the second
                                // argument is the SDK's flag for showing a loading view.
                                PayTask alipay = new PayTask(FirmOrderActivity.this);
                                Map<String, String> result = alipay.payV2(zhiFuBaoResult.getData(), true);
                                Log.i("results", result.toString());

                                android.os.Message msg = new android.os.Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                // The result map goes back through mHandler so the status check
                                // runs on the UI thread.
                                mHandler.sendMessage(msg);
                            }
                        };
                        // 必须异步调用
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();

                    } else {
                        ToastUtil.showS(FirmOrderActivity.this, "支付失败！");
                    }
                }
            }
        });

    }


    /**
     * 查询支付宝支付结果并跳转
     */
    private void zhifubaoselect() {
        final String url_zhifubaosuccess = "https://www.shop-backend.example/web/pay/query";
        // Asks the backend to confirm the payment for orderIds after the Alipay SDK reports 9000.
        OkHttp.postAsyncweipay(url_zhifubaosuccess, orderIds, new OkHttp.DataCallBack() {
            @Override
            public void requestFailure(Request requst, IOException e) {
                ToastUtil.showS(FirmOrderActivity.this, "请求失败");
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                Log.i("resultzhifubaosuccess", result);
                // Only a body of exactly "1" counts as paid and opens PaySuccessfulActivity; any
                // other body shows a failure toast. Both branches end this activity.
                if ("1".equals(result)) {
                    Intent intent = new Intent();
                    intent.setClass(FirmOrderActivity.this, PaySuccessfulActivity.class);
                    // The order id is put as a String extra here, so the receiving screen must
                    // read it with getStringExtra rather than as a long.
                    intent.putExtra("orderId", orderIds);
                    startActivity(intent);
                    MobclickAgent.onKillProcess(FirmOrderActivity.this);
                    FirmOrderActivity.this.finish();
                } else {
                    ToastUtil.showS(FirmOrderActivity.this, "支付失败");
                    MobclickAgent.onKillProcess(FirmOrderActivity.this);
                    FirmOrderActivity.this.finish();
                }
            }
        });
        }

    @Override
    protected void onDestroy() {
        // Only calls through to the base class.
        super.onDestroy();
    }

    public void onResume() {
        super.onResume();
        // Pairs with MobclickAgent.onPause below, so the analytics SDK records when this screen is
        // in the foreground.
        MobclickAgent.onResume(this);
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    }
