/*
 * Shows a fixed promotional web page in a WebView and turns any JavaScript alert from that page
 * into a purchase flow. The alert opens a phone-and-code login popup, or a payment-method popup
 * once the stored "isLogin" preference is true. Picking a method calls registerPay, which creates
 * an order on the server and keeps its id in orderIds. That id is then posted to either the WeChat
 * prepay endpoint or the Alipay endpoint. The Alipay branch runs PayTask on a worker thread and
 * reports back through mHandler, which queries the order status before opening the success screen.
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
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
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
import com.velvemex.shiyong.R;
import com.velvemex.shiyong.bean.PayResult;
import com.velvemex.shiyong.bean.PayResultData;
import com.velvemex.shiyong.bean.PayResultDatas;
import com.velvemex.shiyong.bean.UserLogin;
import com.velvemex.shiyong.bean.ZhiFuBaoResult;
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

public class  GuangGaoActivity extends BaseActivity implements View.OnClickListener{
    private ImageView backs;
    private WebView webView;
    private TextView title;
    private long arcitleId = -1;
    private String strurl = "";
    private Button btn_login,btn_send;
    private EditText edit_useradmain,edit_yanzhengma;
    /**
     * Buyer id sent when creating an order; registerPay loads it from the "userId" preference and
     * a successful login overwrites it from the server reply.
     */
    private long buyerUserId;
    private String phone_number,yanzheng_num;
    private String userPhone="",userUnick="";
    private int CounT = 0;
    private RegisterOrderDatas datas;
    private UserLogin userLogin;
    private RegisterOrderData data;
    private double price;
    private int sellerUserId;
    /**
     * Server order id as text, set only in registerPay's success callback; payOkhtp, zhifubaoPay
     * and zhifubaoselect all post this field, so they must run after it is set.
     */
    private String orderIds;
    private String isH5;
    private PayResultDatas payResultDatas;
    private PayResultData payResultData;

    /**
     * Payment-type tags passed to registerPay, which picks the WeChat or Alipay request from them
     * after the order is created.
     */
    private static final int WEICHAT = 1;
    private static final int ZHIFUBAO = 2;
    private PopupWindow popupWindow,popupWindows;
    private RadioButton pay_style_one,pay_style_two;
    /**
     * Starts as WEICHAT and is overwritten by whichever radio button in the payment popup is
     * tapped.
     */
    private int PAYSTYLE = WEICHAT;

    /**
     * Message.what tag used by the Alipay worker thread when it posts the PayTask result to
     * mHandler; it is the only case mHandler handles.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    /**
     * WeChat API handle created in onCreate; payOkhtp sends the signed PayReq through it.
     */
    private IWXAPI msgApi;

    private ImageView colse_login;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guang_gao);
        // The API is created and registered with the app id before any payment can start, since
        // payOkhtp reads msgApi without a null check.
        msgApi = WXAPIFactory.createWXAPI(this,"YOUR_WECHAT_APP_ID", false);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        arcitleId = getIntent().getLongExtra("str",-1);

        title = (TextView) findViewById(R.id.activit_text);
        // webView must be looked up before initview, because loadWebHtml configures and loads it
        // straight away.
        webView = (WebView) findViewById(R.id.h5_webview);
        initview();
    }
    private void initview(){
        backs = (ImageView) findViewById(R.id.guanggao_back);
        backs.setOnClickListener(this);
        // The page address is fixed; nothing read from the intent changes which page is shown.
        loadWebHtml("http://www.mall.example/web/mall/activity-88.html");

    }
    private void loadWebHtml(String urls){
        // JavaScript must be on for the page to call alert(), which is what starts login or
        // payment here.
        webView.getSettings().setJavaScriptEnabled(true);//设置webview支持javascript脚本
        // A plain WebViewClient keeps link navigation inside this WebView, so the back key can
        // walk its history in onKeyDown.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(urls);//在webview中打开网址
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The activity header follows the title of whatever page the WebView has loaded.
                super.onReceivedTitle(view, title);
                //设置标题
                GuangGaoActivity.this.title.setText(title);
            }

            // The alert's message and url are ignored, so any alert() from any loaded page opens a
            // popup.
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                //alert
                Boolean loginBoolean = SharedPrefsUtil.getValue(GuangGaoActivity.this,"isLogin",false);
                // The login flag is a stored preference written by userLoginOkhtp, so a login from
                // an earlier session skips straight to the payment choice.
                if(loginBoolean){
                    payPopuwindow();
                }else{
                    loginPopuwindow();
                }
                //通知JS浏览器弹窗被正确处理
                result.confirm();
                // Confirming and returning true tells the WebView the alert was handled, so it
                // draws no dialog of its own and the page's alert() call returns.
                return true;
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                //prompt
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                //confirm
                result.cancel();
                // Every confirm() from the page is cancelled without showing anything, so the page
                // always sees false.
                return true;
            }
        });
    }
    //点击手机返回键，webView返回
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView's history; only when there is no page to go back to
        // does the key reach the default handling and close the activity.
        if(webView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK){
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        // Only the back image registers this activity as its click listener, so that is the one
        // case.
        switch (v.getId()){
            case R.id.guanggao_back:
                finish();
                break;
        }
    }
    //注册订单
    private void registerPay(final int payType){
        // Stores 3 under "jumpPage" before the order request goes out.
        SharedPrefsUtil.putValue(GuangGaoActivity.this,"jumpPage",3);
        CounT++;
        // Falls back to -1 when no user id has been stored, and the request is still sent with
        // that value.
        buyerUserId = SharedPrefsUtil.getValue(GuangGaoActivity.this,"userId",-1);
        sellerUserId = 1;
        price = 88.0;
        // The double is concatenated as "88.0"; with a stored user id of 42 the query reads
        // buyerUserId=42&sellerUserId=1&price=88.0&type=2.
        String urlPay = "https://www.mall.example/web/buy/shop/create?buyerUserId="+buyerUserId+"&sellerUserId="+sellerUserId+"&price="+price+"&type=2";

        OkHttp.getAsync(urlPay, new OkHttp.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                ToastUtil.showS(GuangGaoActivity.this,"请求失败");
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                Log.i("resultq",result);
                if(result != null){
                    Gson gson = new Gson();
                    // A null body or a successful reply with null data ends the flow here with no
                    // message to the user.
                    datas = gson.fromJson(result,RegisterOrderDatas.class);
                    if(datas != null){
                        if(datas.isSuccess()){
                            data = datas.getData();
                            if(data != null){
                                // orderIds is written before either payment call because both read
                                // the field rather than a parameter.
                                orderIds = String.valueOf(data.getOrderId());
                                if(payType == WEICHAT){
                                    payOkhtp();
                                }else if(payType == ZHIFUBAO){
                                    zhifubaoPay();
                                }
                            }
                        }else if(!datas.isSuccess()){
                            // On a server-side failure the server's message is shown, the
                            // analytics agent is told the process is ending, and the activity
                            // closes.
                            ToastUtil.showS(GuangGaoActivity.this,datas.getMessage());
                            MobclickAgent.onKillProcess(GuangGaoActivity.this);
                            GuangGaoActivity.this.finish();
                        }
                    }else{
                        ToastUtil.showS(GuangGaoActivity.this,"返回数据为null");
                    }
                }
            }
        });
    }
    private void payOkhtp(){
        // Posts the order id to the WeChat prepay endpoint; the reply carries the signed fields
        // needed for PayReq.
        OkHttp.postAsyncweipay("https://www.mall.example/web/wxPrePay.html", orderIds, new OkHttp.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                Log.i("iiiiiiiiiii",request.body().toString());
                ToastUtil.showS(GuangGaoActivity.this,"支付请求失败！");
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                Log.i("commit_result",result);
                if(result != null){
                    //支付的请求
                    Gson gson = new Gson();
                    payResultDatas = gson.fromJson(result,PayResultDatas.class);
                    // The code is compared as the string "200"; any other code, including a
                    // missing one, shows the failure toast.
                    if("200".equals(payResultDatas.getCode())){
                        payResultData = payResultDatas.getMsg();
                        if(payResultData != null){
                            // The order id is put back into the prepay data before saving, so the
                            // stored JSON records which order the payment belongs to.
                            payResultData.setOrderId(Long.parseLong(orderIds));
                            String jsonstr = gson.toJson(payResultData);
                            SharedPreferences sp = GuangGaoActivity.this.getSharedPreferences("orderbackdata",Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sp.edit();
                            // clear() drops anything already in "orderbackdata", so only the
                            // latest order's JSON is kept under "jsonstr"; commit() writes it
                            // before the payment request is sent.
                            editor.clear();
                            editor.putString("jsonstr",jsonstr);
                            editor.commit();

                            // The PayReq is built and sent inside runOnUiThread, which posts the
                            // work to the main thread.
                            GuangGaoActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    PayReq request = new PayReq();
                                    request.appId = payResultData.getAppid();
                                    request.partnerId = payResultData.getPartnerid();
                                    request.prepayId= payResultData.getPrepayid();
                                    request.packageValue = payResultData.getPackageValue();
                                    request.nonceStr= payResultData.getNoncestr();
                                    // PayReq.timeStamp is a String, so the numeric timestamp from
                                    // the reply is converted here.
                                    request.timeStamp= String.valueOf(payResultData.getTimestamp());
                                    request.sign= payResultData.getSign();
                                    Log.i("req",request.sign);
                                    msgApi.sendReq(request);
                                    Log.i("msgApi",msgApi.toString());

                                }
                            });
                        }

                    } else {
                        ToastUtil.showS(GuangGaoActivity.this, "支付失败！");
                    }
                }
            }
        });
    }
    private void zhifubaoPay(){
        Log.i("url","https://www.mall.example/web/alipay.do");
        // Posts the same order id to the Alipay endpoint, whose reply data is the order string
        // handed to PayTask.
        OkHttp.postAsyncweipay("https://www.mall.example/web/alipay.do", orderIds, new OkHttp.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                ToastUtil.showS(GuangGaoActivity.this,"支付请求失败！");
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                Log.i("zhifubaoresult",result);
                if(result != null){
                    Gson gson = new Gson();
                    final ZhiFuBaoResult zhiFuBaoResult = gson.fromJson(result,ZhiFuBaoResult.class);
                    // Only a successful reply reaches PayTask; otherwise a failure toast is shown
                    // and the activity stays open.
                    if(zhiFuBaoResult.isSuccess()){
                        Runnable payRunnable = new Runnable() {  //发起支付请求
                            @Override
                            public void run() {
                                PayTask aliPay = new PayTask(GuangGaoActivity.this);  //构造PayTask 对象
                                // payV2 blocks until the Alipay side returns, which is why it runs
                                // on the separate thread started below; true asks PayTask to show
                                // its loading view.
                                Map<String,String> results = aliPay.payV2(zhiFuBaoResult.getData(),true);     //支付宝客户端的支付结果反馈回来
                                Log.i("results",results.toString());

                                // The result map cannot update views from the worker thread, so it
                                // is handed to mHandler tagged SDK_PAY_FLAG.
                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = results;
                                mHandler.sendMessage(msg);

                            }
                        };
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    }else{
                        ToastUtil.showS(GuangGaoActivity.this,"支付失败！");
                    }
                }
            }
        });

    }
    /**
     * Created as a field initializer without a Looper, so it is bound to the thread that
     * constructs the activity, which is where the toasts and navigation below run.
     */
    private android.os.Handler mHandler = new Handler(){
        @Override
        public void handleMessage(android.os.Message msg){
            switch (msg.what){
                case SDK_PAY_FLAG:{
                    // PayResult wraps the raw map from payV2; resultStatus is the string used to
                    // pick a branch below.
                    PayResult payResult = new PayResult((Map<String,String>) msg.obj);
                    payResult.getResult();    //同步返回
                    String resultStatus = payResult.getResultStatus();    //同步返回
                    Log.i("resultStatus",resultStatus);
                    // On "9000" the app still asks its own server for the order status before
                    // showing the success page.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtil.showS(GuangGaoActivity.this, "支付成功！");
                        zhifubaoselect();     //查询状态
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            // The statuses the toasts name here ("8000", "6001", "6002", "5000")
                            // each leave the activity open, so the user can tap the page and pay
                            // again.
                            ToastUtil.showS(GuangGaoActivity.this, "支付结果确认中");
                        } else {
                            // 交易取消
                            if (TextUtils.equals(resultStatus, "6001")) {
                                ToastUtil.showS(GuangGaoActivity.this, "支付取消");
                            }else if(TextUtils.equals(resultStatus, "6002")){
                                ToastUtil.showS(GuangGaoActivity.this, "网络异常");
                            }else if(TextUtils.equals(resultStatus, "5000")){
                                ToastUtil.showS(GuangGaoActivity.this, "重复请求");
                            }else{
                                // Any status not listed above is treated as a failure and closes
                                // the activity.
                                ToastUtil.showS(GuangGaoActivity.this, "支付失败");
                                MobclickAgent.onKillProcess(GuangGaoActivity.this);
                                GuangGaoActivity.this.finish();
                            }
                        }
                    }

                    break;
                }
            }
        }
    };
    //查询支付宝订单的支付状态
    private void zhifubaoselect(){
        // Asks the server for the order's status; the reply body is compared as plain text, not
        // parsed as JSON.
        OkHttp.postAsyncweipay("https://www.mall.example/web/pay/query", orderIds, new OkHttp.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                ToastUtil.showS(GuangGaoActivity.this,"请求失败");
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                Log.i("resultzhifubaosuccess",result);
                // Only the exact body "1" opens PaySuccessfulActivity, passing orderId as a String
                // extra; any other body shows a failure toast and closes the activity.
                if("1".equals(result)){
                    Intent intent = new Intent();
                    intent.setClass(GuangGaoActivity.this,PaySuccessfulActivity.class);
                    intent.putExtra("orderId",orderIds);
                    startActivity(intent);
                    MobclickAgent.onKillProcess(GuangGaoActivity.this);
                    GuangGaoActivity.this.finish();

                }else{
                    ToastUtil.showS(GuangGaoActivity.this,"支付失败");
                    MobclickAgent.onKillProcess(GuangGaoActivity.this);
                    GuangGaoActivity.this.finish();
                }
            }
        });
     }
    private void payPopuwindow(){
        // Returns early if the payment popup is already on screen, so repeated alerts do not stack
        // popups.
        if(popupWindows != null && popupWindows.isShowing()){
            return;
        }
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(R.layout.paystyle_popuwindow,null);
        // The popup is a third of the display height; on a 1920 px tall screen that is 640 px.
        popupWindows = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, wm.getDefaultDisplay().getHeight()/3);
        // Focusable plus outside-touchable with a background drawable lets a tap outside the popup
        // or the back key dismiss it.
        popupWindows.setFocusable(true);
        popupWindows.setOutsideTouchable(true);
        popupWindows.setBackgroundDrawable(new BitmapDrawable());
        int[] location = new int[2];
        webView.getLocationOnScreen(location);
        // Anchored at the bottom edge using the WebView's on-screen x position and a vertical
        // offset of 0.
        popupWindows.showAtLocation(webView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, location[0],0);
        popupWindows.setAnimationStyle(R.style.mypopwindow_anim_style);
        pay_style_one = (RadioButton) layout.findViewById(R.id.pay_style_one);
        pay_style_two = (RadioButton) layout.findViewById(R.id.pay_style_two);
        // Each radio tap records the method, unchecks the other choice, closes the popup and calls
        // registerPay, so every tap creates a new order.
        pay_style_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(GuangGaoActivity.this, "PaySuccessWXPay");

                PAYSTYLE = WEICHAT;
                pay_style_two.setChecked(false);
                popupWindows.dismiss();
                registerPay(PAYSTYLE);
            }
        });
        pay_style_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(GuangGaoActivity.this, "PaySuccessAlipay");

                PAYSTYLE = ZHIFUBAO;
                pay_style_one.setChecked(false);
                popupWindows.dismiss();
                registerPay(PAYSTYLE);
            }
        });
    }
    private void loginPopuwindow(){
        // Same guard as the payment popup: an alert while the login popup is showing does nothing.
        if(popupWindow != null && popupWindow.isShowing()){
            return;
        }
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        RelativeLayout layout = (RelativeLayout) getLayoutInflater().inflate(R.layout.activity_login,null);
        // Full-screen and not outside-touchable, so it closes only through the close image or the
        // login callbacks below.
        popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        int[] location = new int[2];
        popupWindow.showAtLocation(webView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, location[0],0);
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        // These fields are reassigned each time the popup is built; getDatas and userLoginOkhtp
        // read them, so they only work after this popup has been shown.
        edit_useradmain = (EditText) layout.findViewById(R.id.user_admain);
        edit_yanzhengma = (EditText) layout.findViewById(R.id.user_yanzhengma);

        colse_login = (ImageView) layout.findViewById(R.id.colse_login);
        colse_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        btn_send = (Button) layout.findViewById(R.id.user_send);
        btn_login = (Button) layout.findViewById(R.id.user_login);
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
    //获取验证码
    private void getDatas(){
        // Checks run in order: empty input first, then the phone pattern; only a valid number is
        // copied into phone_number.
        if(!edit_useradmain.getText().toString().isEmpty()){
            if(isPhone(edit_useradmain.getText().toString())){
                phone_number = edit_useradmain.getText().toString();
                Log.i("phone_number",phone_number);
                // The code request goes out and the button countdown starts immediately after,
                // whatever the request's outcome.
                getYanzhengmaOkhtp();

                CountDownButtonHelper helper = new CountDownButtonHelper(btn_send, "waitting", 60, 1);
                // When the countdown ends the button is made clickable again and relabelled
                // "again".
                helper.setOnFinishListener(new CountDownButtonHelper.OnFinishListener() {
                    @Override
                    public void finish() {
                        btn_send.setClickable(true);
                        btn_send.setText("again");
                    }
                });
                helper.start();

            }else{
                Toast.makeText(GuangGaoActivity.this,"请重新输入有效的手机号！",Toast.LENGTH_SHORT).show();
            }
        }else{
            Toast.makeText(GuangGaoActivity.this,"请输入手机号码！",Toast.LENGTH_SHORT).show();
        }
    }
    //从服务端获取验证码
    private void getYanzhengmaOkhtp(){
        // The phone number is appended to the query as typed; the whole reply body is kept as the
        // expected code.
        OkHttp.getAsync("https://www.mall.example/web/item/tel.do?tel="+phone_number, new OkHttp.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                ToastUtil.showS(GuangGaoActivity.this,"请求失败");
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                if(result != null){
                    // This stored body is what userLoginOkhtp compares the typed code against.
                    yanzheng_num =  result;
                }
            }
        });
    }
    private void userLoginOkhtp(){
        // Login needs a non-empty phone field, a code already fetched, and typed text exactly
        // equal to the stored body.
        if(!edit_useradmain.getText().toString().isEmpty()){
            if(yanzheng_num != null){
                if(edit_yanzhengma.getText().toString() != null && yanzheng_num.equals(edit_yanzhengma.getText().toString())){
                    // The lookup uses phone_number saved in getDatas, not the current contents of
                    // the phone field.
                    OkHttp.getAsync("https://www.mall.example/web/item/queryUserIdByTel.do?tel="+phone_number, new OkHttp.DataCallBack() {
                        @Override
                        public void requestFailure(Request request, IOException e) {
                            Toast.makeText(GuangGaoActivity.this,"登录失败！！",Toast.LENGTH_SHORT).show();
                            popupWindow.dismiss();
                        }

                        @Override
                        public void requestSuccess(String result) throws Exception {
                            if(result != null){
                                Gson gson = new Gson();
                                userLogin = gson.fromJson(result,UserLogin.class);
                                // Login counts only when the reply says success and the user id is
                                // positive; the four preferences written here are what onJsAlert
                                // ("isLogin") and registerPay ("userId") read next time.
                                if(userLogin.isSuccess() && userLogin.getUserId() > 0){
                                    buyerUserId = userLogin.getUserId();
                                    userPhone = userLogin.getPhone();
                                    userUnick = userLogin.getUnick();
                                    //sp 存储状态
                                    SharedPrefsUtil.putValue(GuangGaoActivity.this,"isLogin",true);
                                    SharedPrefsUtil.putValue(GuangGaoActivity.this,"userId",buyerUserId);
                                    SharedPrefsUtil.putValue(GuangGaoActivity.this,"userPhone",userPhone);
                                    SharedPrefsUtil.putValue(GuangGaoActivity.this,"userUnick",userUnick);
                                    // The popup closes without opening the payment choice; the
                                    // page must raise another alert to start paying.
                                    popupWindow.dismiss();

                                }else{
                                    Toast.makeText(GuangGaoActivity.this,"用户不存在！！",Toast.LENGTH_SHORT).show();
                                    // Unknown users get a toast and the popup closes, so stored
                                    // login state is left unchanged.
                                    popupWindow.dismiss();
                                }
                            }else{
                                Toast.makeText(GuangGaoActivity.this,"result为null！！",Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }else{
                    Toast.makeText(this,"验证码不正确！！",Toast.LENGTH_SHORT).show();
                }
            }else{
                Toast.makeText(this,"请先获取验证码！",Toast.LENGTH_SHORT).show();
            }
        }else {
            Toast.makeText(this,"手机号码为空！",Toast.LENGTH_SHORT).show();
        }
    }
    //检验手机号
    private boolean isPhone(String phone){
        // matches() needs the whole input to be "1" followed by exactly ten digits: "12345678901"
        // passes, while a leading "+" or a twelfth digit fails.
        String str = "1[0-9]{10}";
        Pattern pattern = Pattern.compile(str);
        Matcher matcher = pattern.matcher(phone);
        if(matcher.matches()){
            return true;
        }else{
            return false;
        }
    }
}
