/*
 * Collects a discounted in-store payment amount, creates an order for it on the shop server and
 * opens SureYouHuiPayActivity with the returned order id. The shop name, image URL and shop id
 * arrive as Intent extras. The amount typed into youhui_price is mirrored into shijipay_price, and
 * the confirm button reads it back from there. If the stored login flag is false, the confirm
 * button opens a phone and verification-code login popup instead of ordering; after logging in,
 * the user taps confirm again. The order reply comes back through a network callback and is handed
 * to a Handler, which then runs goPay.
 */
package com.velvemex.shiyong.activs;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velvemex.shiyong.R;
import com.velvemex.shiyong.bean.UserLogin;
import com.velvemex.shiyong.bean.YouHuiCreateOrder;
import com.velvemex.shiyong.bean.YouhuiCreateOrderData;
import com.velvemex.shiyong.bean.YouhuiResultOrder;
import com.velvemex.shiyong.classss.FrimShopData;
import com.velvemex.shiyong.classss.OrderShops;
import com.velvemex.shiyong.ui.CashierInputFilter;
import com.velvemex.shiyong.ui.CircleImageView;
import com.velvemex.shiyong.utilss.CountDownButtonHelper;
import com.velvemex.shiyong.utilss.OkHttp;
import com.velvemex.shiyong.utilss.SharedPrefsUtil;
import com.velvemex.shiyong.utilss.ToastUtil;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Request;

/**
 * Acts as the click listener for every clickable view it registers in initView, dispatching on
 * view id in onClick.
 */
public class YouHuiPayActivity extends BaseActivity implements View.OnClickListener{

    private TextView shijipay_price;
    private EditText youhui_price,noyouhui_price;
    /**
     * CashierInputFilter instances applied to the amount fields so that only money-shaped input is
     * accepted.
     */
    private InputFilter[] filters = {new CashierInputFilter()};
    private InputFilter[] filterss = {new CashierInputFilter()};
    /**
     * money is the total order amount, nomoney the part not eligible for the discount, and
     * youhuimoney their difference; all are filled only by moneycompare.
     */
    private double money, youhuimoney, nomoney;
    private String youhui_jine = "";
    private String noyouhui_jine = "";
    private ImageView youhuipay_back;
    private ImageView colse_login;
    private TextView youhuipay_quxiao, storepay_name;
    private CircleImageView circle_image;
    private Button youhui_sure_pay, btn_send, btn_login;
    private String storname, imgurl,userUnick,phone_number,yanzheng_num,userPhone;
    private RadioButton zhekou_rabtn, manjian_rabtn;
    private PopupWindow popupWindow;
    private EditText  edit_yanzhengma,edit_useradmain;;
    private UserLogin userLogin;
    /**
     * buyerUserId is reloaded from shared preferences before each order, and also set from a
     * successful login; orderId comes from the server reply.
     */
    private long buyerUserId,orderId;
    private long shopId;
    private YouHuiCreateOrder youHuiCreateOrder;
    private YouhuiCreateOrderData youhuiCreateOrderData;
    private YouhuiResultOrder youhuiResultOrder;
    /**
     * shi_money holds the amount actually sent as totalPrice and passed on as "price", rounded to
     * two decimals when confirm is tapped.
     */
    private double shi_money, shifumoney;
    /**
     * Two-decimal formatter pinned to Locale.US so its output always uses '.' and can be parsed
     * again by Double.parseDouble.
     */
    private DecimalFormat df;
    /**
     * Message code that signals a successfully created order to the handler.
     */
    private final int SUCES = 100;
    /**
     * Created in onCreate on the UI thread, so messages posted from network callbacks run goPay on
     * that thread.
     */
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_you_hui_pay);
        String url = getIntent().getStringExtra("url");
        String name = getIntent().getStringExtra("name");
        // The shop id is read as an int extra and widened to long; a missing extra leaves -1,
        // which is then sent as sellerUserId.
        shopId = getIntent().getIntExtra("shopId", -1);
        storname = name;
        imgurl = url;
        // For example, 7.456 formats to "7.46" and 5 formats to "5.00".
        df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
        initView();

        // Only SUCES is handled; any other message code is ignored.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what){
                    case SUCES:
                        goPay();
                        break;
                }
            }
        };
    }

    /**
     * Looks up views, registers the click listeners and then fills in the shop header through
     * putdate; it must run after setContentView.
     */
    private void initView() {
        shijipay_price = (TextView) findViewById(R.id.shijipay_price);
        shijipay_price.setOnClickListener(this);
        youhui_price = (EditText) findViewById(R.id.youhui_price);
        youhui_price.setFilters(filters);
        noyouhui_price= (EditText) findViewById(R.id.noyouhui_price);
        noyouhui_price.setFilters(filters);
        youhuipay_back = (ImageView) findViewById(R.id.youhuipay_back);
        youhuipay_back.setOnClickListener(this);
        youhuipay_quxiao = (TextView) findViewById(R.id.youhuipay_quxiao);
        youhuipay_quxiao.setOnClickListener(this);
        storepay_name = (TextView) findViewById(R.id.storepay_name);
        circle_image = (CircleImageView) findViewById(R.id.circle_image);
        youhui_sure_pay = (Button) findViewById(R.id.youhui_sure_pay);
        youhui_sure_pay.setOnClickListener(this);
        zhekou_rabtn = (RadioButton) findViewById(R.id.zhekou_rabtn);
        zhekou_rabtn.setOnClickListener(this);
        manjian_rabtn = (RadioButton) findViewById(R.id.manjian_rabtn);
        manjian_rabtn.setOnClickListener(this);
        putdate();
    }
    /**
     * Runs only after createOrder has stored both youHuiCreateOrder and youhuiResultOrder, because
     * it reads both without null checks.
     */
    private void goPay() {
        ToastUtil.showS(YouHuiPayActivity.this,youHuiCreateOrder.getMessage());
        orderId = youhuiResultOrder.getOrderId();
        Log.i("ordernumber",""+orderId);
        Intent intent = new Intent();
        // The next screen receives the rounded amount, the new order id and the shop's image and
        // name.
        intent.putExtra("price", shi_money);
        intent.putExtra("orderId", orderId);
        intent.putExtra("imgurl", imgurl);
        intent.putExtra("name", storname);
        intent.setClass(YouHuiPayActivity.this, SureYouHuiPayActivity.class);
        startActivity(intent);
    }

    /**
     * Sets up the live mirror of the typed amount and shows the shop name and avatar, using a
     * default head image when no URL was passed.
     */
    private void putdate() {
        youhui_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Each keystroke copies the raw text, so shijipay_price always matches the field
                // until moneycompare rewrites it.
                shijipay_price.setText(s);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        storepay_name.setText(storname);
        if (imgurl != null && !"".equals(imgurl)) {
            ImageLoader.getInstance().displayImage(imgurl, circle_image);
        } else
            circle_image.setImageResource(R.drawable.headimage);
    }

    /**
     * Runs when the displayed amount is tapped: parses the total and the non-discount amount and
     * computes the discountable part.
     */
    private void moneycompare() {
        if (youhui_price.getText().toString() != null && !"".equals(youhui_price.getText().toString())){
            youhui_jine = youhui_price.getText().toString();
            if (youhui_price != null && !"".equals(youhui_price)) {

                // parseDouble throws on text it cannot read, so this relies on the cashier filter
                // having limited the input to numeric characters.
                money = Double.parseDouble(youhui_jine);
                if (money>0){
                    youhui_sure_pay.setClickable(true);
                }

            } else {
                ToastUtil.showS(this, "请输入订单金额！");
            }
            // If the non-discount field is empty, nomoney keeps the value from an earlier call,
            // which starts at 0.
            if (noyouhui_price.getText().toString() != null && !"".equals(noyouhui_price.getText().toString())) {

                noyouhui_jine = noyouhui_price.getText().toString();
                if (noyouhui_jine != null) {
                    nomoney = Double.parseDouble(noyouhui_jine);
                }
            }
            // Example: a total of 100 with 20 not eligible gives youhuimoney 80.
            youhuimoney = money - nomoney;
            Log.i("money", "" + money+"+"+nomoney+"+"+youhuimoney);
            // Rewrites the display as a double string, so "100" becomes "100.0".
            shijipay_price.setText(String.valueOf(money));
        } else {
            ToastUtil.showS(this, "请输入订单金额！");
        }

    }

    /**
     * Builds the order request from the stored user id, the shop id and both amounts, then sends
     * it asynchronously.
     */
    private void createOrder() {

        // Falls back to -1 when no user id has been stored.
        buyerUserId = SharedPrefsUtil.getValue(this,"userId",-1);
        // The item list holds one entry carrying only the seller id, and is serialized to a JSON
        // array for the items parameter.
        List<OrderShops> items = new ArrayList<>();
        OrderShops orderShops = new OrderShops();
        orderShops.setSellerUserId(shopId);
        items.add(orderShops);
        FrimShopData dinPay = new FrimShopData();
        dinPay.setListitems(items);
        String orderShopList = new Gson().toJson(dinPay.getListitems());
        // actualPay is parsed from the raw input field, while totalPrice uses the rounded
        // shi_money.
        double actualPay = Double.parseDouble(youhui_price.getText().toString());
        String url = "https://www.shop-server.example/web/buy/create?buyerUserId="+buyerUserId+"&type=2&totalPrice="+shi_money+"" +
                "&actualPay="+actualPay+"&orderType=3&sellerUserId="+shopId+"&items="+orderShopList;
        Log.i("youhuidingdanurl",url);
        // Neither callback touches views directly on success; the result is stored in fields and
        // signalled through the handler.
        OkHttp.getAsync(url, new OkHttp.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {

                Log.i("youhuiresult",result);
                Gson gson = new Gson();
                youHuiCreateOrder = new YouHuiCreateOrder();
                youHuiCreateOrder = gson.fromJson(result,YouHuiCreateOrder.class);
              // The order counts as created only when both the outer reply and its nested data
              // report success; otherwise nothing further happens.
              if (youHuiCreateOrder!=null && youHuiCreateOrder.isSuccess()){
                  youhuiCreateOrderData = youHuiCreateOrder.getData();
                  if (youhuiCreateOrderData!=null && youhuiCreateOrderData.isSuccess()){
                      youhuiResultOrder = youhuiCreateOrderData.getResult();
                      Message msg = new Message();
                      msg.what = SUCES;
                      Log.i("msg",msg.toString());
                      // Posting to the handler moves goPay onto the UI thread, where starting an
                      // activity and showing a toast are allowed.
                      handler.sendMessage(msg);
                  }
              }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                ToastUtil.showS(YouHuiPayActivity.this,"请求失败！");
            }
        });


    }

    /**
     * Back and cancel both close the screen; the two radio buttons clear each other so that at
     * most one stays checked.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.youhuipay_back:
                finish();
                break;
            case R.id.shijipay_price:
                moneycompare();
                break;
            case R.id.youhuipay_quxiao:
                finish();
                break;
            case R.id.youhui_sure_pay:
                if (shijipay_price.getText().toString() != null && !"".equals(shijipay_price.getText().toString())){
                    // Parses the displayed text, rounds it through df and parses it again, so
                    // shi_money always has at most two decimals.
                    shi_money = Double.parseDouble(df.format(Double.parseDouble(shijipay_price.getText().toString())));
                    if(shi_money > 0){
                        // Reads the login flag written by userLoginOkhtp, defaulting to false when
                        // nothing is stored.
                        if (SharedPrefsUtil.getValue(this, "isLogin", false)) {
                            ToastUtil.showL(this,"和店员确认买单！--->"+shi_money);
                            createOrder();
                        } else {
                            // The popup is anchored to the confirm button; logging in does not
                            // create the order by itself.
                            loginPopuwindow(youhui_sure_pay);
                        }
                    }else {
                        ToastUtil.showS(YouHuiPayActivity.this,"请输入金额！");
                    }
                }else {
                    ToastUtil.showS(YouHuiPayActivity.this,"请输入金额！");
                }
                break;
            case R.id.zhekou_rabtn:
                manjian_rabtn.setChecked(false);
                break;
            case R.id.manjian_rabtn:
                zhekou_rabtn.setChecked(false);
                break;
        }
    }
    /**
     * 登录页面
     *
     * @param view
     */
    private void loginPopuwindow(View view) {


        // Returns early while a popup is already visible, so repeated taps do not stack windows.
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

        // 生成布局对象
        RelativeLayout loginLayout = (RelativeLayout) getLayoutInflater()
                .inflate(R.layout.activity_login, null);

        // Inflates the login layout as a full-screen, focusable popup so its text fields can take
        // keyboard input.
        popupWindow = new PopupWindow(loginLayout,  WindowManager.LayoutParams.FILL_PARENT,
                WindowManager.LayoutParams.FILL_PARENT);


        popupWindow.setFocusable(true);// 取得焦点
        // 注意 要是点击外部空白处弹框消息 那么必须给popuwindow设置一个背景色 不然是不起作用的
        popupWindow.setOutsideTouchable(false);


        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        int[] location = new int[2];
        // 获取自身在屏幕上的位置
        view.getLocationOnScreen(location);
        // Shown at the bottom, centred horizontally, offset by the anchor's x position on screen.
        popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, location[0], 0);
        // 这里实现的是 popuwindow 动画的弹出 和 动画style的设置 需要在values-->styles中进行设置style
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);

        // These views are looked up again each time the popup is built, replacing the fields from
        // any earlier popup.
        edit_useradmain = (EditText) loginLayout
                .findViewById(R.id.user_admain);
        edit_yanzhengma = (EditText) loginLayout
                .findViewById(R.id.user_yanzhengma);
        colse_login = (ImageView) loginLayout.findViewById(R.id.colse_login);
        colse_login.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        btn_send = (Button) loginLayout.findViewById(R.id.user_send);
        btn_login = (Button) loginLayout.findViewById(R.id.user_login);

        btn_send.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getDatas();
            }
        });
        btn_login.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                userLoginOkhtp();
            }
        });
    }

    /**
     * Validates the typed phone number, requests a code for it and locks the send button for a
     * countdown.
     */
    private void getDatas() {
        // 获取输入的手机号码
        if (!edit_useradmain.getText().toString().isEmpty()) {
            // Empty input and badly formatted input each show their own toast and send no request.
            if (isPhone(edit_useradmain.getText().toString())) {

                phone_number = edit_useradmain.getText().toString();
                Log.i("phone_number", phone_number);
                // phone_number is saved here and reused later by the login query, so the code and
                // the login both refer to the same number.
                getYanzhengmaOkhtp();

                // Starts a countdown on the send button with arguments 60 and 1; when it finishes,
                // the button becomes clickable again with the text "again".
                CountDownButtonHelper count =
                        new CountDownButtonHelper(btn_send, "waitting", 60, 1);
                count.setOnFinishListener(new CountDownButtonHelper.OnFinishListener() {

                    @Override
                    public void finish() {
                        btn_send.setClickable(true);
                        btn_send.setText("again");

                    }
                });
                count.start();

            } else {
                Toast.makeText(YouHuiPayActivity.this, "请重新输入有效的手机号！", Toast.LENGTH_SHORT)
                        .show();
            }
        } else {
            Toast.makeText(YouHuiPayActivity.this, "请输入手机号码！", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Stores the whole response body as the expected code; a null body leaves any earlier code in
     * place.
     */
    private void getYanzhengmaOkhtp()  {
        OkHttp.getAsync("https://www.shop-server.example/web/item/tel.do?tel=" + phone_number, new OkHttp.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                ToastUtil.showS(YouHuiPayActivity.this,"请求失败！");
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                if (result != null) {
                    Log.i("result", result);
                    yanzheng_num = result;
                }
            }
        });
    }

    /**
     * user的登录
     */
    private void userLoginOkhtp() {
        // Checks run in order: phone present, code already fetched, then typed code equal to the
        // stored string; each failure shows its own toast.
        if (!edit_useradmain.getText().toString().isEmpty()) {
            if (null != yanzheng_num) {
                if (null != edit_yanzhengma.getText().toString() && yanzheng_num.equals(edit_yanzhengma.getText().toString())) {

                    // Looks up the user by phone_number, the number saved when the code was sent,
                    // not the current field text.
                    OkHttp.getAsync("https://www.shop-server.example/web/item/queryUserIdByTel.do?tel=" + phone_number, new OkHttp.DataCallBack() {

                        @Override
                        public void requestFailure(Request request, IOException e) {
                            Toast.makeText(YouHuiPayActivity.this, "登录失败！！", Toast.LENGTH_SHORT).show();
                            popupWindow.dismiss();
                        }

                        @Override
                        public void requestSuccess(String result) throws Exception {
                            if (null != result) {
                                Gson gson = new Gson();
                                userLogin = gson.fromJson(result, UserLogin.class);

                                // A login succeeds only when the reply reports success and carries
                                // a positive user id.
                                if (userLogin.isSuccess() && userLogin.getUserId() > 0) {
                                    buyerUserId = userLogin.getUserId();
                                    userPhone = userLogin.getPhone();
                                    userUnick = userLogin.getUnick();
                                    // These preference keys are what onClick and createOrder read
                                    // back as "isLogin" and "userId".
                                    SharedPrefsUtil.putValue(YouHuiPayActivity.this, "isLogin", true);
                                    SharedPrefsUtil.putValue(YouHuiPayActivity.this, "userId", buyerUserId);
                                    SharedPrefsUtil.putValue(YouHuiPayActivity.this, "userPhone", userPhone);
                                    SharedPrefsUtil.putValue(YouHuiPayActivity.this, "userUnick", userUnick);
                                    popupWindow.dismiss();

                                } else {
                                    Toast.makeText(YouHuiPayActivity.this, "用户不存在！！", Toast.LENGTH_SHORT).show();
                                    popupWindow.dismiss();
                                }

                            } else {
                                Toast.makeText(YouHuiPayActivity.this, "result为null！！", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                } else {
                    Toast.makeText(YouHuiPayActivity.this, "验证码不正确！！", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(YouHuiPayActivity.this, "请先获取验证码！", Toast.LENGTH_SHORT).show();
            }
        } else {

            Toast.makeText(YouHuiPayActivity.this, "手机号码为空！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 判断手机格式是否正确
     *
     * @param phone
     * @return
     */
    private boolean isPhone(String phone) {

        // Accepts exactly 11 digits starting with 1; for example, "13800000000" matches, while
        // "1380000000" (10 digits) and "23800000000" do not.
        String str = "1[0-9]{10}";

        Pattern pa = Pattern.compile(str);

        Matcher ma = pa.matcher(phone);
        if (ma.matches()) {
            return true;

        } else {
            return false;
        }

    }
}
