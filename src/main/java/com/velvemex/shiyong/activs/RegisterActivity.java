/*
 * Sells a membership at a fixed price. Tapping the register button opens a payment-method picker
 * if the stored isLogin flag is set, and a phone-and-code login popup if it is not. Login asks the
 * server for a code, compares it on the device with the typed code, then looks up the user id by
 * phone and saves it to shared preferences. Payment first creates an order on the server and keeps
 * its id in orderIds. It then either sends a prepay payload through the WeChat API, or runs
 * Alipay's PayTask on a worker thread and routes the result through mHandler.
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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.velvemex.shiyong.R;
import com.velvemex.shiyong.bean.PayResult;
import com.velvemex.shiyong.bean.PayResultData;
import com.velvemex.shiyong.bean.PayResultDatas;
import com.velvemex.shiyong.bean.UserLogin;
import com.velvemex.shiyong.bean.ZhiFuBaoResult;
import com.velvemex.shiyong.classss.MyApp;
import com.velvemex.shiyong.classss.RegisterOrderData;
import com.velvemex.shiyong.classss.RegisterOrderDatas;
import com.velvemex.shiyong.utilss.CountDownButtonHelper;
import com.velvemex.shiyong.utilss.OkHttp;
import com.velvemex.shiyong.utilss.SharedPrefsUtil;
import com.velvemex.shiyong.utilss.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Request;

/**
 * Handles clicks for the register button only; each popup control gets its own anonymous listener.
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Message.what tag for the Alipay result that the payment thread posts to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    private Button image_register;
    private String phone_number;  //手机号码
    /**
     * Stays null until getYanzhengmaOkhtp succeeds; userLoginOkhtp refuses to log in while it is
     * null.
     */
    private String yanzheng_num;  //返回的验证码
    private long buyerUserId;  //买家id
    private int sellerUserId;  //卖家id
    private double price;      //价格
    private Button btn_send;   //发送验证码
    private Button btn_login;
    private PopupWindow popupWindow ;//登录的popuwindow
    private PopupWindow popupWindows;//选择支付方式的popuwindow
    private ImageView colse_login;
    private EditText edit_useradmain;
    private EditText edit_yanzhengma;
    private MyApp myApp;
    private UserLogin userLogin;
    private String userPhone  = "";
    private String userUnick  = "";
    private IWXAPI msgApi;
    /**
     * Incremented on every registerPay call made by this activity instance.
     */
    private int CounT = 0;
    /**
     * Payment method set by whichever radio button is tapped in payPopuwindow, then passed to
     * registerPay.
     */
    private int PAYSTYLE = WEICHAT;
    private static final int WEICHAT  = 1;
    private static final int ZHIFUBAO = 2;
    private RadioButton pay_style_one;
    private RadioButton pay_style_two;
    private  RegisterOrderDatas  datas;
    private RegisterOrderData  data;
    /**
     * Order id as a string, set in registerPay's success callback and posted by payOkhtp,
     * zhifubaoPay and zhifubaoselect, so those three must run only after it is set.
     */
    private String orderIds;
    private PayResultDatas payResultDatas;
    private PayResultData  payResultData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        myApp = (MyApp) getApplication();
        // The WeChat handle is created and registered once per activity; payOkhtp later sends its
        // PayReq through it.
        msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        image_register  = (Button) findViewById(R.id.image_register);
        image_register.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case  R.id.image_register :
                MobclickAgent.onEvent(RegisterActivity.this,"RegisterMember");
                 // The isLogin flag written by userLoginOkhtp decides whether the user picks a
                 // payment method or must log in first.
                 if (SharedPrefsUtil.getValue(this, "isLogin", false)) {//已登录
                    payPopuwindow();
                } else {                           //未登录
                    loginPopuwindow(image_register);
                }
                 break;
            default:
                  break;
        }
    }


    //会员支付
    private void registerPay(final int STYLE){
        // Disabling the button stops a second order while this one is in flight; failure branches
        // that keep the activity open make it clickable again.
        image_register.setClickable(false);
        CounT++;
        // -1 is the default passed in case no userId has been stored yet.
        buyerUserId = SharedPrefsUtil.getValue(this, "userId", -1);
        // Seller 1, price 88.00 and type 2 are fixed for this order.
        sellerUserId = 1;
        price = 88.00;
        // Order creation is a GET with the values concatenated into the query string, so the
        // double 88.00 is sent as 88.0.
        OkHttp.getAsync("https://www.shop.example/web/buy/shop/create?buyerUserId=" + buyerUserId + "&sellerUserId=" + sellerUserId + "&price=" + price + "&type=" + 2, new OkHttp.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                ToastUtil.showS(RegisterActivity.this,"请求失败");
                image_register.setClickable(true);
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                Log.i("resultq",result);
                if(result!=null) {
                Gson gson = new Gson();
                datas = gson.fromJson(result, RegisterOrderDatas.class);
                if(datas!=null){
                    if(datas.isSuccess()){
                        data = datas.getData();
                        if (data!=null){
                            // orderIds must be set before either payment path starts, because both
                            // of them post it.
                            orderIds =  String.valueOf(data.getOrderId()) ;
                            if(STYLE==WEICHAT){
                                payOkhtp();
                            }else if(STYLE==ZHIFUBAO){
                                zhifubaoPay();
                            }
                        }else{
                            image_register.setClickable(true);
                        }
                    }else if(!datas.isSuccess()){
                        ToastUtil.showS(RegisterActivity.this,datas.getMessage());
                        MobclickAgent.onKillProcess(RegisterActivity.this);
                        RegisterActivity.this.finish();
                    }
                }else{
                    ToastUtil.showS(RegisterActivity.this,"返回数据为null");
                    image_register.setClickable(true);
                }
            }

            }
        });
    }

    private void payOkhtp() {
        // postAsyncweipay posts orderIds to the prepay endpoint; the same helper is reused for the
        // Alipay order and the status query.
        OkHttp.postAsyncweipay("https://www.shop.example/web/wxPrePay.html", orderIds, new OkHttp.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                Log.i("iiiiiiiiiii",request.body().toString());
                ToastUtil.showS(RegisterActivity.this, "支付请求失败！");
                image_register.setClickable(true);
            }
            @Override
            public void requestSuccess(final String result) throws Exception {
                Log.i("commit_result", result);
                if (result!= null) {
                    Gson gson = new Gson();
                    payResultDatas = gson.fromJson(result,PayResultDatas.class);
                    // The code is compared as the string "200"; any other value is treated as a
                    // failed prepay request.
                    if ("200".equals(payResultDatas.getCode())) {
                        payResultData = payResultDatas.getMsg();
                        if(payResultData!=null){
                            // The order id is attached before saving, so the stored JSON carries
                            // it alongside the prepay fields.
                            payResultData.setOrderId(Long.parseLong(orderIds));
                            String jsonStr =  gson.toJson(payResultData);
                            SharedPreferences preferences = getSharedPreferences("orderbackdata", MODE_PRIVATE);
                            SharedPreferences.Editor editor = preferences.edit();
                            // clear() removes earlier entries so that only this order's payload
                            // remains under jsonstr; commit() writes synchronously.
                            editor.clear();
                            editor.putString("jsonstr",jsonStr);//存储下单支付返回的信息
                            editor.commit();
                            // The PayReq is built and sent on the UI thread; each field is copied
                            // from the server payload, with the numeric timestamp turned into a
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
                                    // sendReq hands control to WeChat; nothing in this method
                                    // makes the button clickable again afterwards.
                                    msgApi.sendReq(req);
                                    Log.i("msgApi",msgApi.toString());
                                }
                            });
                            }
                    } else {
                        ToastUtil.showS(RegisterActivity.this, "支付请求失败！");
                        image_register.setClickable(true);
                    }
                }
            }
        });
    }

    /**
     * Asks the server to prepare an Alipay order for orderIds, then launches the Alipay SDK with
     * the returned data.
     */
    private void zhifubaoPay() {
        Log.i("url","https://www.shop.example/web/alipay.do");
        OkHttp.postAsyncweipay("https://www.shop.example/web/alipay.do", orderIds, new OkHttp.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                ToastUtil.showS(RegisterActivity.this, "支付请求失败！");
                image_register.setClickable(true);
            }
            @Override
            public void requestSuccess(final String result) throws Exception {
                Log.i("zhifubaoresult",result);
                if(result!=null){
                    Gson gson =new Gson();
                    final ZhiFuBaoResult zhiFuBaoResult = gson.fromJson(result,ZhiFuBaoResult.class);
                    // On success, getData() holds the order string that payV2 consumes.
                    if(zhiFuBaoResult.isSuccess()) {
                        // payV2 blocks until the Alipay flow ends, so it runs on a new thread and
                        // posts its result map to mHandler as an SDK_PAY_FLAG message.
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(RegisterActivity.this);
                                Map<String, String> results = alipay.payV2(zhiFuBaoResult.getData(), true);
                                Log.i("results", results.toString());
                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = results;
                                mHandler.sendMessage(msg);
                            }
                        };
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    }else{
                        ToastUtil.showS(RegisterActivity.this,"支付失败！");
                        image_register.setClickable(true);
                    }
                }
            }
        });
       }

    /**
     * Created while the activity is constructed, so it is bound to the main thread's looper, and
     * the toasts and button changes below run there.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg){
                if(msg.what== SDK_PAY_FLAG){
                    // Wraps the map returned by payV2; only its resultStatus drives the branches
                    // below.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    Log.i("resultStatus",resultStatus);
                    // Only 9000 goes on to the server check in zhifubaoselect. 8000, 6001, 6002
                    // and 5000 each show a message and re-enable the button so the user can retry.
                    // Any other status closes the activity.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtil.showS(RegisterActivity.this,"支付成功！");
                        zhifubaoselect();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        ToastUtil.showS(RegisterActivity.this,"支付结果确认中");
                        image_register.setClickable(true);
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        ToastUtil.showS(RegisterActivity.this,"支付取消");
                        image_register.setClickable(true);
                    }else if(TextUtils.equals(resultStatus, "6002")){
                        ToastUtil.showS(RegisterActivity.this,"网络异常");
                        image_register.setClickable(true);
                    }else if(TextUtils.equals(resultStatus, "5000")){
                        ToastUtil.showS(RegisterActivity.this,"重复请求");
                        image_register.setClickable(true);
                    }else{
                        ToastUtil.showS(RegisterActivity.this,"支付失败");
                        MobclickAgent.onKillProcess(RegisterActivity.this);
                        RegisterActivity.this.finish();
                    }
                }
        }
    };

    // 支付宝实时查询判断是否是成功支付了
    private void zhifubaoselect(){
        // The server query decides the outcome. Only a body of exactly "1" opens
        // PaySuccessfulActivity with the order id, and any other body closes the activity with a
        // failure message. A network failure only shows a toast.
        OkHttp.postAsyncweipay("https://www.shop.example/web/pay/query", orderIds, new OkHttp.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                ToastUtil.showS(RegisterActivity.this,"请求失败");
            }
            @Override
            public void requestSuccess(String result) throws Exception {
                Log.i("resultzhifubaosuccess",result);
                if("1".equals(result)){
                    Intent intent = new Intent();
                    intent.setClass(RegisterActivity.this, PaySuccessfulActivity.class);
                    intent.putExtra("orderId", orderIds);
                    RegisterActivity.this.startActivity(intent);
                    MobclickAgent.onKillProcess(RegisterActivity.this);
                    RegisterActivity.this.finish();
                }else{
                    ToastUtil.showS(RegisterActivity.this, "支付失败");
                    MobclickAgent.onKillProcess(RegisterActivity.this);
                    RegisterActivity.this.finish();
                }
            }
        });
    }

    //选择支付方式
    private void payPopuwindow(){
        // Returns early so that repeated taps don't stack a second picker on top of an open one.
        if (popupWindows!= null && popupWindows.isShowing()) {
            return;
        }
        WindowManager wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
        LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(R.layout.paystyle_popuwindow,null);

        //这里设置显示PopuWindow之后在外面点击是否有效。如果为false的话，那么点击PopuWindow外面并不会关闭PopuWindow
        popupWindows = new PopupWindow(layout, WindowManager.LayoutParams.MATCH_PARENT, wm.getDefaultDisplay().getHeight()/3);
        // The picker is full width and one third of the screen height; being focusable with a
        // background set lets a touch outside dismiss it.
        popupWindows.setFocusable(true);
        popupWindows.setOutsideTouchable(true);
        popupWindows.setBackgroundDrawable(new BitmapDrawable());

        //获取控件的位置信息
        int[] location = new int[2];
        //获取在整个屏幕内的绝对坐标
        image_register.getLocationOnScreen(location);
        //在屏幕底部居中显示
        popupWindows.showAtLocation(image_register, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,location[0],0);
        //设置动画
        popupWindows.setAnimationStyle(R.style.mypopwindow_anim_style);
        // Each radio button selects its method and starts payment at once, unchecking the other
        // button and closing the picker first.
        pay_style_one = (RadioButton)layout.findViewById(R.id.pay_style_one);
        pay_style_two = (RadioButton)layout.findViewById(R.id.pay_style_two);
        pay_style_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(RegisterActivity.this, "PaySuccessWXPay");
                PAYSTYLE = WEICHAT;
                pay_style_two.setChecked(false);
                popupWindows.dismiss();
                registerPay(PAYSTYLE);
            }
        });
        pay_style_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(RegisterActivity.this, "PaySuccessAlipay");
                PAYSTYLE = ZHIFUBAO;
                pay_style_one.setChecked(false);
                popupWindows.dismiss();
                registerPay(PAYSTYLE);
            }
        });
    }

    //登录
    private void loginPopuwindow(final View v){
        // Returns early so that repeated taps don't open a second login popup.
        if (popupWindow!= null && popupWindow.isShowing()) {
            return;
        }
         WindowManager wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
        RelativeLayout layout = (RelativeLayout) getLayoutInflater().inflate(R.layout.activity_login,null);
        //这里设置显示PopuWindow之后在外面点击是否有效。如果为false的话，那么点击PopuWindow外面并不会关闭PopuWindow
        popupWindow = new PopupWindow(layout, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        // Outside touches don't close the full-screen login popup; the close icon, a finished
        // login or a failed lookup dismisses it.
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        //获取控件的位置信息
        int[] location = new int[2];
        //获取在整个屏幕内的绝对坐标
        v.getLocationOnScreen(location);
        //在屏幕底部居中显示
        popupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,location[0],0);
        //设置动画
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        edit_useradmain = (EditText) layout.findViewById(R.id.user_admain);
        edit_yanzhengma = (EditText) layout.findViewById(R.id.user_yanzhengma);
        colse_login     = (ImageView) layout.findViewById(R.id.colse_login);
        colse_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        btn_send = (Button) layout.findViewById(R.id.user_send);
        btn_login = (Button) layout.findViewById(R.id.user_login);

        // Sending a code and logging in are separate steps: btn_send fills yanzheng_num, and
        // btn_login compares the typed code with it.
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDatas();
            }
        });
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//okhtp登录
                userLoginOkhtp();
            }
        });
    }


    private void userLoginOkhtp() {
            // Checks run in order: the phone field is not empty, a code has arrived, and the typed
            // code equals it. Each failed check shows its own toast and sends no request.
            if (!TextUtils.isEmpty(edit_useradmain.getText().toString())) {
                if (yanzheng_num != null) {
                    if (edit_yanzhengma.getText().toString() != null && yanzheng_num.equals(edit_yanzhengma.getText().toString())) {
                        // The lookup uses phone_number saved when the code was requested, not the
                        // field's current text, so a number edited afterwards is not the one
                        // looked up.
                        OkHttp.getAsync("https://www.shop.example/web/item/queryUserIdByTel.do?tel=" + phone_number, new OkHttp.DataCallBack() {
                            @Override
                            public void requestFailure(Request request, IOException e) {
                                Toast.makeText(RegisterActivity.this, "登录失败！！", Toast.LENGTH_SHORT).show();
                                popupWindow.dismiss();
                            }

                            @Override
                            public void requestSuccess(String result) throws Exception {
                                if (result != null) {
                                    Gson gson = new Gson();
                                    userLogin = gson.fromJson(result, UserLogin.class);
                                    // A user id of 0 or below counts as not found even when
                                    // isSuccess is true.
                                    if (userLogin.isSuccess() && userLogin.getUserId() > 0) {
                                        buyerUserId = userLogin.getUserId();
                                        userPhone = userLogin.getPhone();
                                        userUnick = userLogin.getUnick();
                                        // onClick later reads isLogin to choose the popup, and
                                        // registerPay reads userId back as buyerUserId.
                                        SharedPrefsUtil.putValue(RegisterActivity.this, "isLogin", true);
                                        SharedPrefsUtil.putValue(RegisterActivity.this, "userId", buyerUserId);
                                        SharedPrefsUtil.putValue(RegisterActivity.this, "userPhone", userPhone);
                                        SharedPrefsUtil.putValue(RegisterActivity.this, "userUnick", userUnick);
                                        popupWindow.dismiss();
                                    } else {
                                        Toast.makeText(RegisterActivity.this, "用户不存在！！", Toast.LENGTH_SHORT).show();
                                        popupWindow.dismiss();
                                    }
                                } else {
                                    Toast.makeText(RegisterActivity.this, "result为null！！", Toast.LENGTH_SHORT).show();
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
     * 获取输入的手机号码
     */
    private void getDatas() {
        // Both the empty check and isPhone must pass before phone_number is overwritten and a code
        // is requested.
        if(!TextUtils.isEmpty(edit_useradmain.getText().toString())){ //判断手机号码是否为空
            if(isPhone(edit_useradmain.getText().toString())){ //格式判断条件
                phone_number = edit_useradmain.getText().toString();//获取手机号码
                Log.i("phone_number",phone_number);
                // The code request is sent and the countdown started together; the finish listener
                // makes the button clickable again and relabels it for another try.
                getYanzhengmaOkhtp();
                CountDownButtonHelper helper = new CountDownButtonHelper(btn_send,"waitting", 60, 1);
                helper.setOnFinishListener(new CountDownButtonHelper.OnFinishListener() {
                    @Override
                    public void finish() {
                        btn_send.setClickable(true);
                        btn_send.setText("again");
                    }
                });
                helper.start();
            }else{
                Toast.makeText(this, "请重新输入有效的手机号！", Toast.LENGTH_SHORT).show();
            }
        }else{
            Toast.makeText(this, "请输入手机号码！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 获取验证码接口
     */
    private void getYanzhengmaOkhtp() {
      // The raw response body itself becomes the expected code, with no parsing.
      OkHttp.getAsync("https://www.shop.example/web/item/tel.do?tel=" + phone_number, new OkHttp.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                Toast.makeText(RegisterActivity.this, "验证码获取失败！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                if (result != null) {
                    // A null body leaves any earlier code in place.
                    yanzheng_num = result;
                }
            }
      });
    }

    /**
     * 手机号格式的判断
     */
    private boolean isPhone(String inputText) {
        // matches() requires the whole input to fit: 1 followed by exactly ten digits, so
        // 10000000000 passes, while a ten-digit string or a number with a + prefix fails.
        Pattern p = Pattern.compile("1[0-9]{10}");
          Matcher m = p.matcher(inputText);
        if (m.matches()) {
             return true;
        } else {
               return false;
        }
    }
}
