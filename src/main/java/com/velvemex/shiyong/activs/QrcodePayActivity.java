/*
 * Shows the services picked through a scanned code and turns them into a service order. onCreate
 * reads the scan JSON, a per-service quantity map and a mode flag from the launching intent.
 * Jsonparse then decodes the JSON, putData fills the craftsman header, and listviewadapter
 * computes the count and total and builds the order item list. The pay button posts that list once
 * the user is logged in; otherwise a popup logs the user in by phone and SMS code and stores them
 * in shared preferences. A created order opens PayMoneyActivity with the order id and total
 * returned by the server.
 */
package com.velvemex.shiyong.activs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.velvemex.shiyong.R;
import com.velvemex.shiyong.adapters.QrCodeDetailsAdapter;
import com.velvemex.shiyong.bean.QrFrimDetals;
import com.velvemex.shiyong.bean.QrOrderDets;
import com.velvemex.shiyong.bean.QrServiceCftData;
import com.velvemex.shiyong.bean.QrServiceData;
import com.velvemex.shiyong.bean.QrServiceDetails;
import com.velvemex.shiyong.bean.QrServiceOrder;
import com.velvemex.shiyong.bean.QrServiceorderData;
import com.velvemex.shiyong.bean.UserLogin;
import com.velvemex.shiyong.ui.CircleImageView;
import com.velvemex.shiyong.ui.ListViewForScrollViews;
import com.velvemex.shiyong.utilss.CountDownButtonHelper;
import com.velvemex.shiyong.utilss.OkHttp;
import com.velvemex.shiyong.utilss.SharedPrefsUtil;
import com.velvemex.shiyong.utilss.ToastUtil;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Request;

/**
 * The activity is its own click listener, and onClick handles only the back arrow and the pay
 * button.
 */
public class QrcodePayActivity extends BaseActivity implements View.OnClickListener {
    private QrCodeDetailsAdapter adapter;
    private ImageView qrcode_back,colse_login;
    private CircleImageView qr_cft_img;
    private TextView qr_cft_zhicheng,qr_cft_name,qr_shop_count,qr_shop_price,ord_store_titlename;
    private List<QrServiceDetails> list;
    private ListViewForScrollViews qr_orderlist;
    private ScrollView qr_scroll;
    private QrServiceData data;
    private QrServiceCftData cftData;
    private QrServiceorderData orderdata;
    private QrFrimDetals frimDetals;
    /**
     * Copied from the "s" extra. A value of 1 selects the first button label in initView, which
     * then resets it to 0, so onRestart sets the second label.
     */
    private int ss=0;
    /**
     * Quantity per service id, as strings. listviewadapter parses each with Integer.parseInt, so
     * every listed service id needs a numeric entry or parsing throws.
     */
    private Map<String,String> map2;
    private List<String> lists;
    private String qrResult ="";
    private LinearLayout show_store_line;
    private Button btn_qrpay,btn_login,btn_send;
    private String phone_number,yanzheng_num,userPhone="",userUnick="",itemId="";
    private EditText edit_useradmain,edit_yanzhengma;
    private UserLogin userLogin;
    /**
     * Reset to 1 in onCreate and set to 2 once a non-empty service list has been shown.
     */
    private int CREATE=1;
    /**
     * Two-decimal pattern used for both the shown and the posted total, so 24.5 becomes "24.50".
     */
    private DecimalFormat df;
    private QrServiceOrder orderService;
    private List<QrOrderDets> itemslist;
    private long buyerId,craftsmenId;
    /**
     * price holds the unit price of the service last read in the loop; prices is the running total
     * of unit price times quantity.
     */
    private double price=0,prices=0;
    private int counts=0;
    //下订单参数
    private int type=2,orderType=6;
    private String totalPay="",actualPay="",items="";

    /**
     * Filled from a successful login response and written to preferences under "userId", where
     * createOrder reads it back as buyerId.
     */
    private long buyerUserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode_pay);
        // The extras are read before initView because initView uses ss to pick the button label.
        ss = getIntent().getIntExtra("s",0);
        qrResult = getIntent().getStringExtra("qrresult");
        map2 = (Map<String, String>) getIntent().getSerializableExtra("map2");

        CREATE = 1;
        df = new DecimalFormat("0.00");
        initView();
        // Totals need the quantity map. Without it the JSON is never parsed and the rescan dialog
        // closes the screen.
        if (map2!=null&&map2.size()>0){
            Jsonparse(qrResult);
        }else {
            showDialog();
        }
    }

    // 让ScrollView获取焦点
    public void SCROLVIEW(){
        qr_scroll.setFocusable(true);
        qr_scroll.setFocusableInTouchMode(true);
        qr_scroll.requestFocus();
    }

    private void initView() {
        btn_qrpay = (Button) findViewById(R.id.btn_qrpay);
        btn_qrpay.setOnClickListener(this);

        qrcode_back = (ImageView) findViewById(R.id.qrcode_back);
        qrcode_back.setOnClickListener(this);

        qr_scroll = (ScrollView) findViewById(R.id.qr_scroll);

        ord_store_titlename = (TextView) findViewById(R.id.ord_store_titlename);

        qr_orderlist = (ListViewForScrollViews) findViewById(R.id.qr_orderlist);
        qr_cft_img = (CircleImageView) findViewById(R.id.qr_cft_img);
        qr_cft_zhicheng = (TextView) findViewById(R.id.qr_cft_zhicheng);
        qr_cft_name = (TextView) findViewById(R.id.qr_cft_name);
        qr_shop_count = (TextView) findViewById(R.id.qr_shop_count);
        qr_shop_price = (TextView) findViewById(R.id.qr_shop_price);

        show_store_line = (LinearLayout) findViewById(R.id.show_store_line);

        // The label depends on the intent flag; both labels trigger the same onClick branch.
        if(ss==1){
            btn_qrpay.setText("确认订单");
            ss=0;
        }else {
            btn_qrpay.setText("继续下单");
        }

        lists = new ArrayList<>();
        SCROLVIEW();
    }

    //    商品数据
    private void Jsonparse(String result){
        // A null or empty result skips parsing and shows the rescan dialog instead.
        if (result!=null&&!"".equals(result)) {
            Log.i("扫码请求返回数据-->",result);
            Gson gson = new Gson();
            data = gson.fromJson(result,QrServiceData.class);
            if (data!=null&&data.isSuccess()){
                cftData = data.getData();
                if (cftData!=null){
                    // The shop row is shown only for a non-empty shop name and hidden otherwise.
                    if (!"".equals(cftData.getShopName())&&cftData.getShopName()!=null){
                        show_store_line.setVisibility(View.VISIBLE);
                        ord_store_titlename.setText(cftData.getShopName());
                    }else {
                        show_store_line.setVisibility(View.GONE);
                    }

                    // The old list is cleared before the field is replaced by the parsed service
                    // list.
                    if (list!=null&&list.size()>0){
                        list.clear();
                    }
                    list = cftData.getServiceList();
                    // The header, totals, adapter and the enabled pay button are all set only for
                    // a non-empty list. With an empty list the button keeps whatever state the
                    // layout gave it.
                    if (list!=null&&list.size()>0){
                        putData();
                        CREATE=2;
                        listviewadapter(list);
                        btn_qrpay.setClickable(true);
                        btn_qrpay.setEnabled(true);
                    }
                }
            }else {
                ToastUtil.showL(this,data.getMessage());
            }

        }else {
            showDialog();
        }
    }

    /**
     * The dialog's single button dismisses it and finishes the activity, so this screen is left
     * whenever it appears.
     */
    private void showDialog(){
        Dialog dialog = new AlertDialog.Builder(this).setMessage("数据为null,请重新扫描！")
                .setPositiveButton("重新扫描", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                }).create();
        dialog.show();
    }

    /**
     * Fills the craftsman header from cftData, so it must run only after Jsonparse has set that
     * field.
     */
    private void putData(){
        //        工匠数据初始化
        if (cftData.getCraftsmenImage()!=null&&!"".equals(cftData.getCraftsmenImage())){
            // Glide loads the avatar only when an image URL is present; otherwise the view keeps
            // its layout default.
            Glide.with(this).load(cftData.getCraftsmenImage()).into(qr_cft_img);
        }
        String titleName=cftData.getTitleName();
        if (titleName!=null&&!"".equals(titleName)){
            // The local array shadows the ss field. For "A;B;C" the label reads "A B：" because
            // only the first two parts are used, and for "A" it reads "A：".
            String[] ss=titleName.split(";");
            if (ss!=null&&ss.length>1){
                qr_cft_zhicheng.setText(ss[0] + " " + ss[1] + "：");
            }else {
                qr_cft_zhicheng.setText(titleName+"：");
            }
        }
        qr_cft_name.setText(cftData.getCraftsmenName());

        // Kept for createOrder, which sends it as "craftsmenId".
        craftsmenId=cftData.getCraftsmenId();
    }

    /**
     * Uses the list and map2 together. Each service id must be a key in map2, and its sales price
     * must be a numeric string.
     */
    private void listviewadapter(List<QrServiceDetails> list) {
        // Example: prices "10.5" at quantity 2 and "3" at quantity 1 give counts 3 and prices
        // 24.0. The screen then shows "¥24.00" and totalPay becomes "24.00". Both fields start at
        // zero, and Jsonparse runs once per activity.
        for (int i=0;i<list.size();i++){
            counts = counts + Integer.parseInt(map2.get(list.get(i).getId()));
            price = Double.parseDouble(list.get(i).getCraSalesPrice());
            prices = prices + price*Integer.parseInt(map2.get(list.get(i).getId()));
        }
        qr_shop_count.setText(counts+"");
        totalPay=String.valueOf(df.format(prices));
        Log.i("店铺买单total-->",totalPay);
        qr_shop_price.setText("¥"+df.format(prices));

            // The adapter gets the same quantity map so each row can show its own count.
            adapter = new QrCodeDetailsAdapter(QrcodePayActivity.this,list,map2);
            qr_orderlist.setAdapter(adapter);

        //物品订单对象集合
        itemslist = new ArrayList<>();
        // Builds one order item per service, with price fields, name, image and the quantity from
        // map2. The id must also parse as a long.
        for (int i=0;i<list.size();i++){
            QrOrderDets orderDets = new QrOrderDets();
            orderDets.setCraPrice(list.get(i).getCraPrice());
            orderDets.setCraSalesPrice(list.get(i).getCraSalesPrice());
            orderDets.setId(Long.parseLong(list.get(i).getId()));
            orderDets.setImage(list.get(i).getCraftsmenImage());
            orderDets.setItemName(list.get(i).getItemName());
            orderDets.setNumber(Integer.parseInt(map2.get(list.get(i).getId())));

            itemslist.add(orderDets);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.qrcode_back:
                finish();
                break;
            case R.id.btn_qrpay:
                // Reads the login flag from preferences. A logged-out user gets the login popup
                // anchored to this button. Logging in does not place the order, so the button has
                // to be tapped again.
                if(SharedPrefsUtil.getValue(this, "isLogin", false)) {//判断用户是否登录
                    createOrder();
                } else {
                    loginPopuwindow(btn_qrpay);
                }

                break;

        }
    }

    //创建订单
    private void createOrder() {
        // Falls back to -1 when no user id has been stored.
        buyerId = SharedPrefsUtil.getValue(this, "userId", -1);
        // Nothing is posted when no items were built, for example when the quantity map was
        // absent.
        if (itemslist!=null && itemslist.size()>0) {
            orderService = new QrServiceOrder();
            orderService.setItems(itemslist);
            // The items are serialised to a JSON array string and sent as one form field beside
            // the scalar fields.
            String s = new Gson().toJson(orderService.getItems());
            Log.i("店铺买单url","https://www.shop-api.example/web/service/order/insert");
            Map<String, String> params = new HashMap<>();
            params.put("buyerId", String.valueOf(buyerId));
            params.put("type", String.valueOf(type));
            params.put("totalPrice", totalPay);
            params.put("orderType", String.valueOf(orderType));
            params.put("craftsmenId", String.valueOf(craftsmenId));
            params.put("items", s);
            OkHttp.postAsnc("https://www.shop-api.example/web/service/order/insert", params, new OkHttp.DataCallBack() {
                @Override
                public void requestFailure(Request request, IOException e) {
                    ToastUtil.showL(QrcodePayActivity.this,"请求失败！");
                }

                @Override
                public void requestSuccess(String result) throws Exception {
                    Log.i("服务订单创建返回信息->", result);
                    Gson gson = new Gson();
                    orderdata = gson.fromJson(result, QrServiceorderData.class);
                    // On success with data, the next screen gets the server's order id and total
                    // rather than the locally computed totalPay. This activity stays on the back
                    // stack beneath it.
                    if (orderdata.isSuccess()) {
                        frimDetals = orderdata.getData();
                        if (frimDetals!=null){
                            ToastUtil.showL(QrcodePayActivity.this,"订单创建成功！");
                            Intent intent = new Intent();
                            intent.putExtra("orderId",frimDetals.getOrderId());
                            Log.i("店铺买单===|",frimDetals.getTotalPrice());
                            intent.putExtra("totalPrice",frimDetals.getTotalPrice());
                            intent.setClass(QrcodePayActivity.this,PayMoneyActivity.class);
                            startActivity(intent);
                        }
                    } else {
                        // A failed response shows the server's message and leaves the user on this
                        // screen so they can retry.
                        ToastUtil.showL(QrcodePayActivity.this, orderdata.getMessage());
                    }
                }
            });
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (ss==1){
            btn_qrpay.setText("确认订单");
        }else {
            btn_qrpay.setText("继续下单");
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    //登陆布局
    private PopupWindow popupWindow;

    /**
     * A second tap while the popup is showing does nothing. Otherwise it inflates the login layout
     * into a full-screen popup. The popup is focusable so its text fields take input, and outside
     * touches are off.
     */
    private void loginPopuwindow(View view) {
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        //获取屏幕的窗体
        WindowManager wm = (WindowManager) this.getSystemService(this.WINDOW_SERVICE);
        //获取布局容器

        RelativeLayout layout = (RelativeLayout) getLayoutInflater().inflate(R.layout.activity_login, null);
        //new 一个窗体
        popupWindow = new PopupWindow(layout,
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);

        popupWindow.setFocusable(true);//设置焦点
        popupWindow.setOutsideTouchable(false);//外面点击事件
        popupWindow.setBackgroundDrawable(new BitmapDrawable());//背景色
        //计算根容器的坐标
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        //显示窗体及坐标
        popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, location[0], popupWindow.getHeight());
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        edit_useradmain = (EditText) layout.findViewById(R.id.user_admain);//用户名
        edit_yanzhengma = (EditText) layout.findViewById(R.id.user_yanzhengma);//验证码

        colse_login = (ImageView) layout.findViewById(R.id.colse_login);

        colse_login.setOnClickListener(new View.OnClickListener() {// 关闭登录窗口
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        btn_send = (Button) layout.findViewById(R.id.user_send);//验证按钮
        btn_login = (Button) layout.findViewById(R.id.user_login); //登陆按钮

        //发送验证码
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

    //获取数据
    private void getDatas() {
        // Input must be non-empty and pass isPhone before the code is requested. The 60-second
        // countdown, in steps of 1, starts as soon as the request is issued, not after it
        // succeeds. When it ends, the button becomes clickable again with a resend label.
        if (!edit_useradmain.getText().toString().isEmpty()) {//根据输入的手机号获取验证码
            if (isPhone(edit_useradmain.getText().toString())) {
                phone_number = edit_useradmain.getText().toString();
                Log.i("phone_number", phone_number);
                getYanzhengmaOkhtp();
                CountDownButtonHelper helper = new CountDownButtonHelper(btn_send, "等待", 60, 1);
                helper.setOnFinishListener(new CountDownButtonHelper.OnFinishListener() {
                    @Override
                    public void finish() {
                        btn_send.setClickable(true);
                        btn_send.setText("重新发送");
                    }
                });
                helper.start();

            } else {
                Toast.makeText(this, "请重新输入有效的手机号！", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "请输入手机号码！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * matches() tests the whole string, so only an 11-character value of '1' followed by ten
     * digits passes. Ten or twelve digits, spaces or a leading '+' fail.
     */
    private boolean isPhone(String inputText) {
        Pattern p = Pattern.compile("[1][0-9]{10}");
        Matcher m = p.matcher(inputText);
        if (m.matches()) {
            return true;
        }
        return false;

    }

    /**
     * The response body is stored as the expected code, and userLoginOkhtp later compares the
     * typed code against it.
     */
    private void getYanzhengmaOkhtp() {
        final String url = "https://www.shop-api.example/web/item/tel.do?tel="+phone_number;
        OkHttp.getAsync(url, new OkHttp.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                ToastUtil.showL(QrcodePayActivity.this,"获取验证码失败，请稍后重新发送！");
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                if (result != null) {
                    // yanzheng_num stays null until a non-null response arrives, which keeps the
                    // login check on its "fetch the code first" branch.
                    yanzheng_num = result;
                }
            }
        });
    }

//登陆接口
    private void userLoginOkhtp() {

        // Checks run in order: phone field non-empty, code already fetched, typed code equal to
        // the fetched one. The lookup then uses phone_number, the number the code was sent to, not
        // the field's current text.
        if (!edit_useradmain.getText().toString().isEmpty()) {
            if (yanzheng_num != null) {
                if (edit_yanzhengma.getText().toString() != null && yanzheng_num.equals(edit_yanzhengma.getText().toString())) {
                    final String loginUrl = "https://www.shop-api.example/web/item/queryUserIdByTel.do?tel="+phone_number;
                    OkHttp.getAsync(loginUrl, new OkHttp.DataCallBack() {
                        @Override
                        public void requestFailure(Request request, IOException e) {
                            Toast.makeText(QrcodePayActivity.this, "登录失败！！", Toast.LENGTH_SHORT).show();
                            // A network failure closes the popup, so the user must tap pay again
                            // to reopen it.
                            popupWindow.dismiss();
                        }

                        @Override
                        public void requestSuccess(String result) throws Exception {
                            if (result != null) {
                                Gson gson = new Gson();
                                userLogin = gson.fromJson(result, UserLogin.class);
                                // Success needs both the success flag and a positive user id. The
                                // four stored preferences are what onClick and createOrder read on
                                // the next pay tap.
                                if (userLogin.isSuccess() && userLogin.getUserId()>0) {
                                    buyerUserId = userLogin.getUserId();
                                    userPhone = userLogin.getPhone();
                                    userUnick = userLogin.getUnick();
                                    SharedPrefsUtil.putValue(QrcodePayActivity.this, "isLogin", true);
                                    SharedPrefsUtil.putValue(QrcodePayActivity.this, "userId", buyerUserId);
                                    SharedPrefsUtil.putValue(QrcodePayActivity.this, "userPhone", userPhone);
                                    SharedPrefsUtil.putValue(QrcodePayActivity.this, "userUnick", userUnick);
                                    popupWindow.dismiss();

                                } else {
                                    Toast.makeText(QrcodePayActivity.this, "用户不存在！！", Toast.LENGTH_SHORT).show();
                                    popupWindow.dismiss();
                                }
                            } else {
                                // For a null body the popup stays open, unlike the failure and
                                // unknown-user paths, which dismiss it.
                                Toast.makeText(QrcodePayActivity.this, "result为null！！", Toast.LENGTH_SHORT).show();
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
}
