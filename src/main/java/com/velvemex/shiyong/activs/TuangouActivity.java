/*
 * A group-buy checkout screen that shows one item and lets the user choose a quantity. It gates
 * payment behind an SMS-code login popup and creates the order on the shop server. It then pays it
 * through either WeChat Pay or Alipay. Item data arrives as Intent extras in onCreate, and the
 * quantity buttons keep currentCount and allPrice in step. The pay button leads to the login popup
 * or the pay-style popup, and the chosen style goes to serviceOrderPay. Once the server returns an
 * order id, payOkhtp or zhifubaoPay starts the SDK payment. For Alipay, the result comes back
 * through mHandler, and a successful result is confirmed with zhifubaoselect before the success
 * screen opens.
 */
package com.velvemex.shiyong.activs;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velvemex.shiyong.R;
import com.velvemex.shiyong.bean.PayResult;
import com.velvemex.shiyong.bean.PayResultData;
import com.velvemex.shiyong.bean.PayResultDatas;
import com.velvemex.shiyong.bean.UserLogin;
import com.velvemex.shiyong.bean.YuYueXiangmuDetailData;
import com.velvemex.shiyong.bean.ZhiFuBaoResult;
import com.velvemex.shiyong.classss.FrimShopData;
import com.velvemex.shiyong.classss.OrderShops;
import com.velvemex.shiyong.classss.ServiceOrderResult;
import com.velvemex.shiyong.classss.ServiceOrderResultData;
import com.velvemex.shiyong.classss.ServiceOrderResults;
import com.velvemex.shiyong.utilss.CountDownButtonHelper;
import com.velvemex.shiyong.utilss.OkHttp;
import com.velvemex.shiyong.utilss.SharedPrefsUtil;
import com.velvemex.shiyong.utilss.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Request;

/**
 * Login state, the user id and the last order summary are shared with the rest of the app through
 * SharedPreferences. Every network reply is parsed with Gson into the bean classes imported above.
 */
public class TuangouActivity extends BaseActivity implements View.OnClickListener {
    private String imgurl;
    private String name;
    private String price;
    private String salseprice;
    private ImageView backblack;
    private ImageView tuangou_img;
    private TextView tuangou_name;
    private TextView tuangou_price;
    private TextView tuangou_youhuiprice;
    private TextView tuangoucount_sub;
    private TextView tuangoucount_num;
    private TextView tuangoucount_add;
    private TextView tuangou_allprice;
    private Button tuangou_pay;
    /**
     * The quantity to buy, starting at 1. It is re-read from tuangoucount_num before each change,
     * so the label on screen is what actually drives it.
     */
    private int currentCount = 1;
    /**
     * The order total, which is salseprice times currentCount rounded to two decimals. It is sent
     * as totalPrice when the order is created and must be above zero before the pay button does
     * anything.
     */
    private double allPrice;
    private String allPriceStr;
    private double allPriceStrDoub;
    private long itemId;
    private long sellerUserId;//店家id
    private long buyerUserId;//就是userid
    private UserLogin userLogin;
    private String userPhone="";
    private String userUnick="";
    private static final int WEICHAT=1;
    private static final int ZHIFUBAO=2;
    /**
     * The selected payment style, either WEICHAT (1) or ZHIFUBAO (2). serviceOrderPay compares it
     * against the literals 1 and 2, so these constants must keep those values.
     */
    private int PAYSTYLE=WEICHAT;
    private ServiceOrderResults resultdatas;
    private ServiceOrderResult resultdata;
    private ServiceOrderResultData resultdetailresult;
    /**
     * The order id from the create-order reply, kept as a string. Both payment requests and the
     * Alipay status query post it as their body.
     */
    private String orderIds;
    private IWXAPI msgApi;
    private PayResultDatas payResultDatas;
    private PayResultData payResultData;
    private SharedPreferences presql;
    private SharedPreferences.Editor editorpre;
    /**
     * Incremented on every order attempt; nothing shown here reads it.
     */
    private int CounT=0;
    private String phone_number ;
    private String yanzheng_num;
    private RadioButton pay_style_one, pay_style_two;
    private PopupWindow popupWindow;
    private PopupWindow popupWindows;
    private YuYueXiangmuDetailData xiangmudata;
    private int nameId;
    private EditText edit_useradmain;
    private EditText edit_yanzhengma;
    private ImageView colse_login;
    private Button btn_send;
    private Button btn_login;
    /**
     * The what-code used to hand the Alipay result map from the payment thread to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    /**
     * Created during field initialisation while the activity is being built on the main thread.
     * Because the no-argument Handler binds to that thread's Looper, handleMessage runs on the
     * main thread and can touch views safely.
     */
    private Handler mHandler = new Handler(){
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    // Only resultStatus drives the branches below; resultInfo is read but used for
                    // nothing further.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    Log.i("resultStatus",resultStatus);
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        ToastUtil.showS(TuangouActivity.this, "支付成功！");
                        // On 9000, the server is asked to confirm the order before the success
                        // screen opens. The pay button stays disabled during that check.
                        zhifubaoselect();
                    } else if(TextUtils.equals(resultStatus, "8000")){
                        // 判断resultStatus 为“8000”则代表支付结果为用户确认结果中
                        ToastUtil.showS(TuangouActivity.this, "支付结果确认中");
                    }else if (TextUtils.equals(resultStatus, "6001")) {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “6001”代表支付取消
                        ToastUtil.showS(TuangouActivity.this, "支付取消");
                        // Only a cancel (6001) re-enables the pay button. After 8000, 6002 or 5000
                        // it stays unclickable while the screen remains open.
                        tuangou_pay.setClickable(true);
                    } else if (TextUtils.equals(resultStatus, "6002")) {
                        // “6002”代表网络连接出错；
                        ToastUtil.showS(TuangouActivity.this, "网络异常");
                    } else if (TextUtils.equals(resultStatus, "5000")){
                        ToastUtil.showS(TuangouActivity.this, "重复请求");
                    }else {
                        // 其它值就可以判断为支付失败
                        ToastUtil.showS(TuangouActivity.this, "支付失败");
                        // Any status not listed above closes the screen. The analytics
                        // onKillProcess call runs first, as it does on every path here that
                        // finishes the activity.
                        MobclickAgent.onKillProcess(TuangouActivity.this);
                        finish();
                    }
                    break;
                }
                // This case has no body, so it falls through to default and does nothing.
                case SDK_AUTH_FLAG: {
                }
                default:
                    break;
            }
        };
    };
    /**
     * Fixed to US symbols so the formatted total always uses a dot as the decimal separator.
     * Double.parseDouble can then read it back on any device locale.
     */
    private DecimalFormat df;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tuangou);
        // The WeChat API object is registered once here and reused by payOkhtp to send the payment
        // request.
        msgApi = WXAPIFactory.createWXAPI(TuangouActivity.this, "YOUR_WECHAT_APP_ID", false);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
        Intent inent_jiaotong = getIntent();
        imgurl = inent_jiaotong.getStringExtra("imgurl");
        name = inent_jiaotong.getStringExtra("name");
        price = inent_jiaotong.getStringExtra("price");
        salseprice = inent_jiaotong.getStringExtra("salseprice");
        // itemId and shopId fall back to -1 when the extra is missing. They are sent to the server
        // unchanged in that case.
        itemId = inent_jiaotong.getLongExtra("itemId",-1);
        sellerUserId = inent_jiaotong.getLongExtra("shopId",-1);
        // The default is the field's own initial value, so nameId becomes 0 when the extra is
        // absent.
        nameId = inent_jiaotong.getIntExtra("nameId",nameId);
        Log.i("dataxiangmu",imgurl+"##"+name+"##"+price+"##"+salseprice+"##"+itemId+"##"+sellerUserId);
        // initView must run first, because putdata writes into the views it looks up.
        initView();
        putdata();
    }

    private void initView(){
        backblack = (ImageView) findViewById(R.id.backblack);
        backblack.setOnClickListener(this);
        tuangou_img = (ImageView) findViewById(R.id.tuangou_img);
        tuangou_name = (TextView) findViewById(R.id.tuangou_name);
        tuangou_youhuiprice = (TextView) findViewById(R.id.tuangou_youhuiprice);
        tuangou_price = (TextView) findViewById(R.id.tuangou_price);
        tuangoucount_sub = (TextView) findViewById(R.id.tuangoucount_sub);
        tuangoucount_sub.setOnClickListener(this);
        tuangoucount_num = (TextView) findViewById(R.id.tuangoucount_num);
        tuangoucount_add = (TextView) findViewById(R.id.tuangoucount_add);
        tuangoucount_add.setOnClickListener(this);
        tuangou_allprice = (TextView) findViewById(R.id.tuangou_allprice);
        tuangou_pay = (Button) findViewById(R.id.tuangou_pay);
        tuangou_pay.setOnClickListener(this);
    }
    /**
     * Fills the views from the extras and sets the starting total for a quantity of 1. A missing
     * salseprice throws NullPointerException in parseDouble, and a non-numeric one throws
     * NumberFormatException, both during onCreate.
     */
    private void putdata(){
        if (imgurl!=null){
            ImageLoader.getInstance().displayImage(imgurl,tuangou_img);
        }
        tuangou_name.setText(name);
        tuangou_price.setText(price);
        tuangou_youhuiprice.setText(salseprice);
        tuangou_allprice.setText(salseprice);
        // Formatting and then re-parsing rounds to two decimals. For example, "19.999" becomes
        // "20.00", which parses to 20.0.
        allPrice =  Double.parseDouble(df.format(Double.parseDouble(salseprice)));
    }

    /**
     * Lowers the quantity by one and recomputes the total. The early return at 1 keeps the
     * quantity from ever dropping below 1.
     */
    private void personNumberSub() {
        currentCount = Integer.parseInt(tuangoucount_num.getText().toString());
        if (currentCount == 1) {
            return;
        }
        currentCount -= 1;
        tuangoucount_num.setText(currentCount + "");
        double pricec = Double.parseDouble(salseprice);
        // The product is rounded through df because floating-point multiplication drifts. For
        // example, 19.9 × 3 gives 59.699999999999996, which formats to "59.70" and is stored as
        // 59.7. String.valueOf then displays "59.7", without the trailing zero.
        allPrice=Double.parseDouble(df.format(pricec*currentCount));
        tuangou_allprice.setText(String.valueOf(allPrice));
    }

    /**
     * Raises the quantity by one and recomputes the total the same way as personNumberSub. There
     * is no upper limit on the count.
     */
    private void personNumberAdd() {
        currentCount=Integer.parseInt(tuangoucount_num.getText().toString()) ;
        currentCount += 1;
        tuangoucount_num.setText( currentCount + "");
        double pricec = Double.parseDouble(salseprice);
        allPrice=Double.parseDouble(df.format(pricec*currentCount));
        tuangou_allprice.setText(String.valueOf(allPrice));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.backblack:
                finish();
                break;
            case R.id.tuangoucount_sub:
                personNumberSub();
                break;
            case R.id.tuangoucount_add:
                personNumberAdd();
                break;
            case R.id.tuangou_pay:
                // allPrice starts at salseprice, so a zero or negative sale price blocks payment
                // entirely.
                if (allPrice > 0) {
                    // The "isLogin" flag is written by userLoginOkhtp. Until it is true, tapping
                    // pay only opens the login popup, and after a successful login the user has to
                    // tap pay again.
                    boolean isLogin = SharedPrefsUtil.getValue(TuangouActivity.this, "isLogin", false);
                    if(isLogin){
                        payPopuwindow();
                    } else {
                        loginPopuwindow(tuangou_pay);
                    }
                } else {
                    ToastUtil.showS(this, "allPrice为null");
                }
                break;
        }
    }
    /**
     * Creates the order with a GET request that carries all order fields in the query string, then
     * hands off to the chosen payment method. The pay button is disabled here and re-enabled only
     * on a network failure, a failed payment request or an Alipay cancel.
     */
    private void serviceOrderPay(int payStyle) {
        // Writes "jumpPage" = 2 to shared preferences before any network call.
        SharedPrefsUtil.putValue(TuangouActivity.this, "jumpPage", 2);
        tuangou_pay.setClickable(false);
        CounT++;
        // The buyer id comes from preferences, not from the field, so it reflects the last
        // successful login and falls back to -1.
        buyerUserId = SharedPrefsUtil.getValue(TuangouActivity.this, "userId", -1);
        List<OrderShops> list = new ArrayList<>();
        OrderShops shops = new OrderShops();
        shops.setItemId(String.valueOf(itemId));
        list.add(shops);
        FrimShopData data = new FrimShopData();
        data.setListitems(list);
        // The single item is wrapped in a list and serialised with Gson as the items parameter.
        // The total and quantity come from allPrice and currentCount at the moment of the tap.
        String url = "https://www.shop.example/web/buy/create?buyerUserId="+buyerUserId
                +"&sellerUserId="+sellerUserId+"&items="
                +new Gson().toJson(data.getListitems())+"&itemId="+itemId+"&nameId="+nameId+
                "&totalPrice="+allPrice
                +"&totalNumber="+currentCount+"&type="+2+"&orderType="+4;
        Log.i("fuwuCreateorderurl",url);
        OkHttp.getAsync(url, new OkHttp.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                ToastUtil.showS(TuangouActivity.this, "请求失败");
                tuangou_pay.setClickable(true);
            }
            @Override
            public void requestSuccess(String result) throws Exception {
                Log.i("resultq",result);
                if (result != null) {
                    Gson gson = new Gson();
                    // If the reply parses but data or result is null, nothing further happens, no
                    // payment starts and the button stays disabled.
                    resultdatas = gson.fromJson(result, ServiceOrderResults.class);
                    if (resultdatas != null) {
                        // A reply whose success flag is false shows the server's message and
                        // closes the screen.
                        if (resultdatas.isSuccess()) {
                            resultdata = resultdatas.getData();
                            if (resultdata != null) {
                                resultdetailresult = resultdata.getResult();
                                if (resultdetailresult != null) {
                                    orderIds=String.valueOf(resultdetailresult.getOrderId());
                                    // Clears the "sqlorder" preferences and replaces them with
                                    // this order's name, image URL and total, so only the latest
                                    // order summary is kept there.
                                    presql = getSharedPreferences("sqlorder", 0);
                                    editorpre = presql.edit();
                                    editorpre.clear();
                                    editorpre.putString("name",name);
                                    editorpre.putString("imgurl",imgurl);
                                    editorpre.putString("price",String.valueOf(allPrice));
                                    editorpre.commit();
                                    Log.i("orderIdsssss",orderIds);
                                    // 1 and 2 match WEICHAT and ZHIFUBAO. Any other value creates
                                    // the order but starts no payment.
                                    if(payStyle == 1){
                                        payOkhtp();
                                    } else if(payStyle == 2){
                                        zhifubaoPay();
                                    }
                                }
                            }
                        } else {
                            ToastUtil.showS(TuangouActivity.this, resultdatas.getMessage());
                            MobclickAgent.onKillProcess(TuangouActivity.this);
                            finish();
                        }
                    } else {
                        ToastUtil.showS(TuangouActivity.this, "返回数据为null");
                    }
                }
            }
        });
    }
    /**
     * Fetches WeChat prepay parameters for orderIds, saves them, and launches the WeChat payment.
     * The outcome of that payment is not received by this activity.
     */
    private void payOkhtp() {
        OkHttp.postAsyncweipay("https://www.shop.example/web/wxPrePay.html", orderIds, new OkHttp.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                Log.i("iiiiiiiiiii", request.body().toString());
                ToastUtil.showS(TuangouActivity.this, "支付请求失败！");
                tuangou_pay.setClickable(true);
            }
            @Override
            public void requestSuccess(String result) throws Exception {
                Log.i("commit_result", result);
                if (result != null) {
                    Gson gson = new Gson();
                    payResultDatas = gson.fromJson(result, PayResultDatas.class);
                    // Only a code of exactly "200" counts as success. For that reply, the msg
                    // field carries the prepay parameters rather than a text message.
                    if ("200".equals(payResultDatas.getCode())) {
                        payResultData = payResultDatas.getMsg();
                        if (payResultData != null) {
                            // The order id is added to the prepay data before it is saved, so the
                            // stored JSON ties the parameters to their order.
                            payResultData.setOrderId(Long.parseLong(orderIds));
                            String str_ = gson.toJson(payResultData);
                            // Replaces the "orderbackdata" preferences with that JSON under the
                            // key "jsonstr".
                            SharedPreferences pre = getSharedPreferences("orderbackdata", 0);
                            SharedPreferences.Editor edit = pre.edit();
                            edit.clear();
                            edit.putString("jsonstr", str_);
                            edit.commit();
                            // The PayReq is built and sent on the UI thread. Each field is copied
                            // directly from the server reply, and the timestamp is converted to a
                            // string.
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
                                }
                            });
                        }
                    } else {
                        ToastUtil.showS(TuangouActivity.this, "支付失败！");
                        tuangou_pay.setClickable(true);
                    }
                }
            }
        });
    }

    /**
     * Asks the server for a signed Alipay order string for orderIds, then runs the Alipay SDK with
     * it. A non-success reply shows a toast but leaves the pay button disabled.
     */
    private void zhifubaoPay() {String url = "https://www.shop.example/web/alipay.do";
        Log.i("url",url);
        OkHttp.postAsyncweipay(url, orderIds, new OkHttp.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                ToastUtil.showS(TuangouActivity.this, "支付请求失败！");
                tuangou_pay.setClickable(true);
            }
            @Override
            public void requestSuccess(String result) throws Exception {
                Log.i("zhifubaoresult",result);
                if(result != null){
                    final ZhiFuBaoResult zhiFuBaoResult =
                            new Gson().fromJson(result,ZhiFuBaoResult.class);
                    // The SDK call below blocks until the payment finishes. It therefore runs on a
                    // new thread, and the result is posted back through mHandler.
                    if(zhiFuBaoResult.isSuccess()){
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                // 构造PayTask 对象
                                PayTask alipay = new PayTask(TuangouActivity.this);
                                // 调用支付接口，获取支付结果
                                Map<String,String> results = alipay.payV2(zhiFuBaoResult.getData(),true);
                                Log.i("results",results.toString());
                                // The result map is the message object. handleMessage casts it
                                // back to Map<String, String> for PayResult.
                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = results;
                                mHandler.sendMessage(msg);
                            }
                        };
                        // 必须异步调用
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    } else {
                        ToastUtil.showS(TuangouActivity.this,"支付失败！");
                    }
                }
            }
        });
    }

    /**
     * Asks the server whether orderIds has actually been paid, and runs only after Alipay reports
     * 9000. Every reply closes this screen, while a network failure only shows a toast and leaves
     * it open.
     */
    private void zhifubaoselect(){
        String url = "https://www.shop.example/web/pay/query";
        OkHttp.postAsyncweipay(url, orderIds, new OkHttp.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                ToastUtil.showS(TuangouActivity.this, "请求失败");
            }
            @Override
            public void requestSuccess(String result) throws Exception {
                Log.i("resultzhifubaosuccess", result);
                // The reply body must be exactly "1" for the order to count as paid and the
                // success screen to open with the order id. Any other body closes the screen as a
                // failure.
                if ("1".equals(result)) {
                    Intent intent = new Intent();
                    intent.setClass(TuangouActivity.this, StorePaySuccessActivity.class);
                    intent.putExtra("orderId", orderIds);
                    startActivity(intent);
                    MobclickAgent.onKillProcess(TuangouActivity.this);
                    finish();
                } else {
                    ToastUtil.showS(TuangouActivity.this, "支付失败");
                    MobclickAgent.onKillProcess(TuangouActivity.this);
                    finish();
                }
            }
        });
    }
    /**
     * Shows the pay-style chooser, one third of the screen height tall, at the bottom of the
     * screen. The guard returns early if it is already showing, so a second tap cannot stack a
     * second copy.
     */
    private void payPopuwindow() {
        if (popupWindows != null && popupWindows.isShowing()) {
            return;
        }
        WindowManager windowManager = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);
        LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(R.layout.paystyle_popuwindow, null);
        // 创建弹窗
        popupWindows = new PopupWindow(layout,
                ViewGroup.LayoutParams.MATCH_PARENT, (windowManager
                .getDefaultDisplay().getHeight() / 3));
        popupWindows.setFocusable(true);
        // Being focusable and outside-touchable with a background drawable set lets a tap outside
        // the popup dismiss it without choosing a method.
        popupWindows.setOutsideTouchable(true);
        popupWindows.setBackgroundDrawable(new BitmapDrawable());
        int[] location = new int[2];
        // 获取控件在屏幕上的位置
        tuangou_pay.getLocationOnScreen(location);
        // 在屏幕底部居中显示
        popupWindows.showAtLocation(tuangou_pay, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                location[0], 0);
        // The animation style is set after showAtLocation, so it does not apply to this first
        // appearance.
        popupWindows.setAnimationStyle(R.style.mypopwindow_anim_style);
        pay_style_one = (RadioButton) layout.findViewById(R.id.pay_style_one);
        pay_style_two = (RadioButton) layout.findViewById(R.id.pay_style_two);
        // Each option records its style, unchecks the other option, closes the popup and starts
        // order creation right away. A tap on either option is enough to place the order.
        pay_style_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(TuangouActivity.this, "PaySuccessWXPay");
                PAYSTYLE = WEICHAT;
                pay_style_two.setChecked(false);
                popupWindows.dismiss();
                serviceOrderPay(PAYSTYLE);
            }
        });
        pay_style_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent( TuangouActivity.this, "PaySuccessAlipay");
                PAYSTYLE = ZHIFUBAO;
                pay_style_one.setChecked(false);
                popupWindows.dismiss();
                serviceOrderPay(PAYSTYLE);
            }
        });
    }
    /**
     * Shows a full-screen login popup anchored at the bottom of the given view. It wires the
     * close, send-code and login buttons to the methods below, and the guard returns early if the
     * popup is already showing.
     */
    private void loginPopuwindow(View view) {
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        WindowManager windowManager = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);
        RelativeLayout relativeLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.activity_login, null);
        // 创建弹窗
        popupWindow = new PopupWindow(relativeLayout,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        // Outside touches do not dismiss it, so the close button is the only way to leave it
        // without logging in.
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        int[] location = new int[2];
        // 获取控件在屏幕上的位置
        view.getLocationOnScreen(location);
        // 在屏幕底部居中显示
        popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                location[0], 0);
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        edit_useradmain = (EditText) relativeLayout.findViewById(R.id.user_admain);
        edit_yanzhengma = (EditText) relativeLayout.findViewById(R.id.user_yanzhengma);
        colse_login = (ImageView) relativeLayout.findViewById(R.id.colse_login);
        colse_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        btn_send = (Button) relativeLayout.findViewById(R.id.user_send);
        btn_login = (Button) relativeLayout.findViewById(R.id.user_login);
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDatas();
            }
        });
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                userLoginOkhtp();
            }
        });
    }
    /**
     * Checks the typed number and requests a verification code for it. The number is saved in
     * phone_number at this point, so a login later uses this number even if the field is edited
     * afterwards.
     */
    private void getDatas() {
        if (!TextUtils.isEmpty(edit_useradmain.getText().toString())) {
            // isPhone requires the whole string to be 11 digits starting with 1. A 12-digit entry,
            // or one containing a space or a plus sign, is rejected.
            if (isPhone(edit_useradmain.getText().toString())) {
                phone_number = edit_useradmain.getText().toString();
                Log.i("phone_number", phone_number);
                getYanzhengmaOkhtp();
                // The countdown helper is given the arguments 60 and 1 and started right after the
                // request is sent. Its finish listener makes btn_send clickable again and relabels
                // it "again".
                CountDownButtonHelper cohelper = new CountDownButtonHelper(btn_send, "waitting", 60, 1);
                cohelper.setOnFinishListener(new CountDownButtonHelper.OnFinishListener() {
                    public void finish() {
                        btn_send.setClickable(true);
                        btn_send.setText("again");
                    }
                });
                cohelper.start();
            } else {
                Toast.makeText(this, "请重新输入有效的手机号！", Toast.LENGTH_SHORT).show();

            }
        } else {
            Toast.makeText(this, "请输入手机号码！", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Requests a code for phone_number. The raw response body is kept as yanzheng_num, and
     * userLoginOkhtp compares the typed code against it.
     */
    private void getYanzhengmaOkhtp() {
        String url = "https://www.shop.example/web/item/tel.do" + "?" + "tel=" + phone_number;
        OkHttp.getAsync(url, new OkHttp.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                ToastUtil.showS(TuangouActivity.this, "请求失败！");
            }
            @Override
            public void requestSuccess(String s) throws Exception {
                if (s != null) {
                    // A later request overwrites the stored code, so only the most recent response
                    // is accepted.
                    yanzheng_num = s;
                }

            }
        });

    }
    /**
     * Logs in in two steps. First, the typed code must equal the stored yanzheng_num exactly as a
     * string. Then the user id is looked up by phone_number. Each failed check shows its own toast
     * and leaves the popup open.
     */
    private void userLoginOkhtp() {
        if (!TextUtils.isEmpty(edit_useradmain.getText().toString())) {
            if (yanzheng_num != null) {

                if (edit_yanzhengma.getText().toString() != null && yanzheng_num.equals(edit_yanzhengma.getText().toString())) {
                    // The lookup uses the number saved when the code was requested, not the
                    // field's current text.
                    String url = "https://www.shop.example/web/item/queryUserIdByTel.do" + "?" + "tel=" + phone_number;
                    OkHttp.getAsync(url, new OkHttp.DataCallBack() {
                        @Override
                        public void requestFailure(Request request, IOException e) {
                            Toast.makeText(TuangouActivity.this, "登录失败！！", Toast.LENGTH_SHORT).show();
                            popupWindow.dismiss();
                        }

                        @Override
                        public void requestSuccess(String s) throws Exception {
                            if (s != null) {

                                Gson gson = new Gson();
                                userLogin = gson.fromJson(s, UserLogin.class);
                                // Both a success flag and a positive user id are required. A
                                // successful reply with user id 0 still counts as "user not
                                // found".
                                if (userLogin.isSuccess() && userLogin.getUserId()>0) {
                                    buyerUserId = userLogin.getUserId();
                                    userPhone = userLogin.getPhone();
                                    userUnick = userLogin.getUnick();
                                    // These four preference values are what the pay button and
                                    // serviceOrderPay read later. Dismissing the popup does not
                                    // start payment by itself.
                                    SharedPrefsUtil.putValue(TuangouActivity.this, "isLogin", true);
                                    SharedPrefsUtil.putValue(TuangouActivity.this, "userId", buyerUserId);
                                    SharedPrefsUtil.putValue(TuangouActivity.this, "userPhone", userPhone);
                                    SharedPrefsUtil.putValue(TuangouActivity.this, "userUnick", userUnick);
                                    popupWindow.dismiss();
                                } else {
                                    Toast.makeText(TuangouActivity.this, "用户不存在！！", Toast.LENGTH_SHORT).show();
                                    popupWindow.dismiss();
                                }
                            } else {
                                Toast.makeText(TuangouActivity.this, "result为null！！", Toast.LENGTH_SHORT).show();
                            }

                        }
                    });
                } else {
                    Toast.makeText(this, "验证码不正确！！", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "请先获取验证码！", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "手机号码为空！", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Returns true only when the entire input matches the pattern, because matches() checks the
     * full string and not just a substring.
     */
    private boolean isPhone(String phone) {
        Pattern pattern = Pattern.compile("1[0-9]{10}");
        Matcher matcher = pattern.matcher(phone);
        if (matcher.matches()) {
            return true;
        } else {
            return false;
        }
    }
}
