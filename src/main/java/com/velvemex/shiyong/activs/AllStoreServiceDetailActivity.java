/*
 * Shows one service item of a shop. onCreate reads item, link and shop values from the launching
 * Intent, and initView binds the views and fires two asynchronous requests: one for the item
 * detail and one for the craftsmen who offer the item. The detail response builds a looping image
 * banner with one indicator per image, fills the price and text fields, and keeps the detail
 * object that the booking button later forwards to ImdReservationActivity. When the stored
 * "isLogin" flag is false, the booking button opens a full-screen login popup instead; there a
 * phone number gets a verification code, and a matching code fetches the user record into shared
 * preferences. A Handler advances the banner every three seconds until onDestroy clears it.
 */
package com.velvemex.shiyong.activs;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velvemex.shiyong.R;
import com.velvemex.shiyong.adapters.HomeViewPagerAdapter;
import com.velvemex.shiyong.adapters.ReSerViewPageAdapter;
import com.velvemex.shiyong.adapters.ServiceCraftRecyclrAdapter;
import com.velvemex.shiyong.bean.MoreSerCftBean;
import com.velvemex.shiyong.bean.TongyongCraftEnrnestPrice;
import com.velvemex.shiyong.bean.UserLogin;
import com.velvemex.shiyong.classss.ShopDetailData;
import com.velvemex.shiyong.classss.ShopDetails;
import com.velvemex.shiyong.classss.ShouYiPerson;
import com.velvemex.shiyong.utilss.CountDownButtonHelper;
import com.velvemex.shiyong.utilss.OkHttp;
import com.velvemex.shiyong.utilss.SharedPrefsUtil;
import com.velvemex.shiyong.utilss.SpaceItemDecoration;
import com.velvemex.shiyong.utilss.ToastUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Request;

/**
 * 所有店铺服务详情
 */
public class AllStoreServiceDetailActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Stays -1 when the launching Intent carries no "itemId"; both requests still send it as a
     * query value.
     */
    private long itemId;//商品服务Id
    private int nameId;//服务关联Id
    private String openTime;//店铺开门时间
    private String closeTime;//店铺关门时间
    /**
     * Read with getIntExtra, so the sender must put "shopId" as an int or this stays -1; it is
     * then widened into shopId, the long that is forwarded to the booking screen.
     */
    private int shopIds;//店铺id
    private long shopId;
    private String shopName;

    private ImageView imservice_image;
    private ImageView imservice_imageview;
    private TextView imservice_price;//门市价
    private TextView imservice_youhuiprice;//优惠价
    private ImageView imservice_backs;
    private TextView text_imservice_name;
    private TextView text_imservice_jieshao;
    private TextView text_imservice_taocanjiesaho;
    private Button btn_imservice_lijiyuyue;
    private String itemUrl;//服务图片
    private String ItemSalesPrice;//服务优惠价
    private String ItemPrice;//服务市场价
    private String itemName;//服务名字

    private RecyclerView service_cft_showrecycle;//手艺人列表
    private ServiceCraftRecyclrAdapter adapterrecy;//recycle
    private MoreSerCftBean cftBean;
    private List<ShouYiPerson> cftData;

    private TextView null_craft_text;

    /**
     * Set only after a successful login and stored under the "userId" preference key.
     */
    private long applyId;//用户id
    private String userPhone="";//用户电话
    private String userUnick="";//用户昵称

    private LinearLayout lineLayout_dot;//线性布局中添加线布局
    /**
     * Taken from the detail response and passed unchanged as the "craftsmenDTO" extra when
     * booking.
     */
    private TongyongCraftEnrnestPrice craftsmenDTO;

    /**
     * Captured when a code is requested, and reused by the login request, so login uses the number
     * typed at send time rather than the current field text.
     */
    private String phone_number;


    //banner
    private LinearLayout ll_dot1;
    /**
     * One ImageView per banner image URL, rebuilt on each putData call; its size also decides the
     * dot count and the wrap-around index.
     */
    private List<ImageView> mImageList;

    private List<String> strimages;
    private ViewPager home_lunbo_viewpager;
    private HomeViewPagerAdapter pageAdapter;
    /**
     * Indicator views that share their index with mImageList, so page i pairs with dot i.
     */
    private List<View> mDots;

    private ViewPager viewpager1;

    private ReSerViewPageAdapter viewPageAdapter;

    /**
     * The what value of the one message kind the Handler acts on, the banner auto-advance.
     */
    private final int HOME_AD_RESULT = 0x0;//轮播图

    /**
     * The login popup; loginPopuwindow checks it so that a second tap while it shows opens nothing
     * new.
     */
    private PopupWindow popupWindow;//弹出框

    private ImageView colse_login;
    private EditText edit_useradmain;
    private EditText edit_yanzhengma;
    private Button btn_send;
    private Button btn_login;

    private ShopDetails shopDetails;
    private ShopDetailData shopDetailData;
    private UserLogin userLogin;

    private PopupWindow popupWindows;
    /**
     * The raw body of the code response; it stays null until the first response arrives, and
     * userLoginOkhtp compares the typed code against it.
     */
    private String yanzheng_num;

    /**
     * Gives the string and list fields non-null starting values before onCreate; getStringExtra in
     * onCreate can still put null back when an extra is missing.
     */
    public AllStoreServiceDetailActivity() {
        itemId = -1;
        openTime = "";
        closeTime = "";
        strimages = new ArrayList<>();
        itemUrl = "";
        ItemSalesPrice = "";
        ItemPrice = "";
        itemName = "";
        mImageList = new ArrayList<>();
        shopIds = -1;
        shopName = "";

        userPhone = "";
        userUnick = "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_store_service_detail);
        // Every extra has a fallback, so a missing value gives -1 for the numbers and null for the
        // strings rather than an exception.
        itemId = getIntent().getLongExtra("itemId", -1);
        nameId = getIntent().getIntExtra("nameId", -1);
        openTime = getIntent().getStringExtra("openTime");
        closeTime = getIntent().getStringExtra("closeTime");
        shopIds = getIntent().getIntExtra("shopId", -1);
        shopId = shopIds;
        shopName = getIntent().getStringExtra("shopName");
        Log.i("itemId", "" + itemId + "--" + nameId + "  =" + shopIds + "   _" + shopId);
        initView();
    }

    /**
     * All views are bound before either request starts, because both callbacks write into these
     * views.
     */
    private void initView() {
        imservice_backs = (ImageView) findViewById(R.id.imservice_backs);
        imservice_backs.setOnClickListener(this);
        imservice_imageview = (ImageView) findViewById(R.id.imservice_imageview);
        imservice_youhuiprice = (TextView) findViewById(R.id.imservice_youhuiprice);
        imservice_price = (TextView) findViewById(R.id.imservice_price);
        text_imservice_name = (TextView) findViewById(R.id.text_imservice_name);
        text_imservice_jieshao = (TextView) findViewById(R.id.text_imservice_jieshao);
        text_imservice_taocanjiesaho = (TextView) findViewById(R.id.text_imservice_taocanjiesaho);
        btn_imservice_lijiyuyue = (Button) findViewById(R.id.btn_imservice_lijiyuyue);
        btn_imservice_lijiyuyue.setOnClickListener(this);
        service_cft_showrecycle = (RecyclerView) findViewById(R.id.service_cft_showrecycle);
        null_craft_text = (TextView) findViewById(R.id.null_craft_text);

        lineLayout_dot = (LinearLayout) findViewById(R.id.lineLayout_dot);
        home_lunbo_viewpager = (ViewPager) findViewById(R.id.home_lunbo_viewpagerss);

        // The two requests run side by side and may finish in either order; each callback only
        // touches its own views, so no ordering is needed.
        getserviceDetailOkhtp();
        getCfatDataokhtp();
    }

    //根据服务ID获取服务的详情接口
    private void getserviceDetailOkhtp(){
        String servicedetailUrl="http://www.salon-app.example/web/item/itemDetail.do?itemId="+itemId+"&nameId="+nameId;
        Log.i("servicedetailUrl", servicedetailUrl);
        OkHttp.getAsync(servicedetailUrl, new OkHttp.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                ToastUtil.showL(AllStoreServiceDetailActivity.this, "请求失败");
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                Gson gson = new Gson();
                // If the response is not a success or carries no data, nothing is drawn and
                // shopDetailData stays null, which the booking button checks before navigating.
                shopDetails = gson.fromJson(result, ShopDetails.class);
                if (shopDetails.isSuccess()){
                    shopDetailData = shopDetails.getData();
                    if (shopDetailData != null){
                        craftsmenDTO = shopDetailData.getCraftsmenDTO();
                        putData();
                    }
                }
            }
        });
    }

    private void getCfatDataokhtp() {
        // The craftsman list is looked up by itemId alone; nameId plays no part here.
        String morecfatUrl = "http://www.salon-app.example/web/craftsmen/byServiceId?itemId=" + itemId;
        Log.i("morecfatUrl=", morecfatUrl);
        OkHttp.getAsync(morecfatUrl, new OkHttp.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                ToastUtil.showL(AllStoreServiceDetailActivity.this, "请求失败！");
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                Log.i("result", result);
                Gson gson = new Gson();
                cftBean = gson.fromJson(result, MoreSerCftBean.class);
                // Three outcomes: a non-empty list shows the horizontal list; an empty or null
                // list shows the placeholder text with a toast; a failed response shows the
                // placeholder with the server's message.
                if (cftBean.isSuccess()) {
                    cftData = cftBean.getData();
                    if (cftData != null && cftData.size() > 0) {
                        service_cft_showrecycle.setVisibility(View.VISIBLE);
                        null_craft_text.setVisibility(View.GONE);
                        recyclershipei();
                    } else {
                        service_cft_showrecycle.setVisibility(View.GONE);
                        null_craft_text.setVisibility(View.VISIBLE);
                        null_craft_text.setText("暂无手艺人");
                        ToastUtil.showL(AllStoreServiceDetailActivity.this, "数据返回失败！");
                    }
                } else {
                    service_cft_showrecycle.setVisibility(View.GONE);
                    null_craft_text.setVisibility(View.VISIBLE);
                    null_craft_text.setText("暂无手艺人");
                    ToastUtil.showL(AllStoreServiceDetailActivity.this, cftBean.getMessage());
                }
            }
        });
    }

    /**
     * Lays the craftsmen out horizontally; each call adds another SpaceItemDecoration, so it is
     * meant to run once per successful response.
     */
    private void recyclershipei() {
        service_cft_showrecycle.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        adapterrecy = new ServiceCraftRecyclrAdapter(cftData, this);
        service_cft_showrecycle.setItemAnimator(new DefaultItemAnimator());
        service_cft_showrecycle.addItemDecoration(new SpaceItemDecoration(6, 0));
        service_cft_showrecycle.setAdapter(adapterrecy);
    }

    /**
     * Builds the banner from the detail's image field, a string of URLs joined by ';'; for example
     * "a.jpg;b.jpg" splits into two pages, each loaded by ImageLoader into a center-cropped
     * ImageView.
     */
    private void putData(){
        String image = shopDetailData.getImage();
        // Clearing first keeps a repeated call from appending duplicate pages.
        if (mImageList != null && mImageList.size() > 0){
            mImageList.clear();
        }
        // A null or empty image string leaves zero pages, so zero dots are added and the
        // auto-scroll below is not started.
        if (image != null && !"".equals(image)){
            String[] strings = image.split(";");
            if (strings != null && strings.length > 0){
                Log.i("strings", "" + strings.length);
                for (int i = 0; i < strings.length; i++){
                    ImageView imgView = new ImageView(this);
                    imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    ImageLoader.getInstance().displayImage(strings[i], imgView);
                    mImageList.add(imgView);
                }
            }else{
                Log.i("image", image);
                ImageView imgView = new ImageView(this);
                imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoader.getInstance().displayImage(image, imgView);
                mImageList.add(imgView);
            }
        }
        lineLayout_dot = (LinearLayout) findViewById(R.id.lineLayout_dot);
        // Old dots are removed from the layout and the list before new ones are made, keeping the
        // dot count equal to the page count.
        lineLayout_dot.removeAllViews();
        if (mDots != null && mDots.size() > 0){
            mDots.clear();
        }
        mDots = addDots(lineLayout_dot, fromResToDrawable(this, R.drawable.viewpage_line), mImageList.size());
        Log.i("mImageList", "" + mImageList.size());
        initadapter();
        // Both prices get a yuan sign; the market price is struck through by OR-ing the strike
        // flag into the existing paint flags, so other flags survive.
        imservice_youhuiprice.setText("¥"+shopDetailData.getSalesPrice());
        imservice_price.setText("门市价¥"+shopDetailData.getPrice());
        imservice_price.setPaintFlags(imservice_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        text_imservice_name.setText(shopDetailData.getItemName());
        text_imservice_jieshao.setText(shopDetailData.getProIntroduce());
        text_imservice_taocanjiesaho.setText(shopDetailData.getComIntroduce());
    }

    /**
     * Sets the pager adapter, and only with more than one image hooks up the listener and starts
     * the three-second timer; with one image the banner stays still.
     */
    private void initadapter() {
        Log.i("mImageListinitadapter",""+mImageList.size());
        pageAdapter = new HomeViewPagerAdapter(mImageList, home_lunbo_viewpager);
        home_lunbo_viewpager.setAdapter(pageAdapter);
        if (mImageList.size() > 1){
            home_lunbo_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    // Every scroll movement drops the pending advance and schedules a new one, so
                    // the three seconds count from the last movement, whether swiped or automatic.
                    if (handler.hasMessages(HOME_AD_RESULT)) {
                        handler.removeMessages(HOME_AD_RESULT);
                    }
                    handler.sendEmptyMessageDelayed(HOME_AD_RESULT, 3000);
                }

                @Override
                public void onPageSelected(int position) {
                    // The pager position grows without bound, so it is reduced modulo the image
                    // count to find the dot; with 3 images, position 30001 gives dot 1.
                    for (int i = 0; i < mImageList.size(); i++){
                        if (i == position % mImageList.size()){
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mDots.get(i).getLayoutParams();
                            layoutParams.width = 16;
                            layoutParams.height = 7;
                        }else{
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mDots.get(i).getLayoutParams();
                            layoutParams.width = 16;
                            layoutParams.height = 7;
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    // 当界面在滚动的过程中进行页面切换，需要重新计算时间
                    if (ViewPager.SCROLL_STATE_DRAGGING == state) {
                        // Dragging cancels the pending advance so the banner never jumps under the
                        // user's finger; the next onPageScrolled call schedules it again.
                        if (handler.hasMessages(HOME_AD_RESULT)) {
                            handler.removeMessages(HOME_AD_RESULT);
                        }
                    }
                }
            });
            // The first message starts the loop; after that each advance causes a scroll, and the
            // scroll queues the next message.
            handler.sendEmptyMessageDelayed(HOME_AD_RESULT, 3000);
        }
        setFirstLocation();
    }
    private void setFirstLocation() {
        // The start index is a multiple of the image count, so its remainder is 0 and the first
        // image and first dot match; with 3 images it is 30000. With no images it is 0.
        int item = mImageList.size() * 10000;
        home_lunbo_viewpager.setCurrentItem(item);
    }
    /**
     * Created as a field of the activity, so it runs on the main thread; each HOME_AD_RESULT
     * message moves the pager one page forward.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HOME_AD_RESULT://轮播图
                    home_lunbo_viewpager.setCurrentItem(home_lunbo_viewpager.getCurrentItem() + 1);
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Dropping every pending message ends the auto-advance loop so no message reaches the
        // pager after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.imservice_backs:
                finish();
                break;
            //立即预约
            case R.id.btn_imservice_lijiyuyue:
                // Booking depends only on the stored "isLogin" flag; after a popup login the user
                // taps again, and the flag is read then.
                if (SharedPrefsUtil.getValue(this, "isLogin", false)){
                    // The detail request has not finished or did not succeed, so there are no
                    // prices or images to pass on.
                    if (shopDetailData == null) {
                        ToastUtil.showL(this, "请求失败");
                        break;
                    }
                    Intent intent = new Intent();
                    intent.setClass(this, ImdReservationActivity.class);
                    intent.putExtra("DEL", 1);
                    // Forwards the shop values from the launching Intent together with the detail
                    // fields; itemUrl is the raw ';'-joined image string, not a single URL.
                    intent.putExtra("shopId", shopId);
                    intent.putExtra("shopName", shopName);
                    intent.putExtra("openTime", openTime);
                    intent.putExtra("closeTime", closeTime);
                    intent.putExtra("itemId", itemId);
                    intent.putExtra("itemUrl", shopDetailData.getImage());
                    intent.putExtra("itemSalesPrice", shopDetailData.getSalesPrice());
                    intent.putExtra("itemPrice", shopDetailData.getPrice());
                    intent.putExtra("itemName", shopDetailData.getItemName());
                    intent.putExtra("craftsmenDTO", craftsmenDTO);
                    startActivity(intent);
                }else{
                    //登录
                    loginPopuwindow(btn_imservice_lijiyuyue);
                }
                break;
        }
    }

    //立即预约 跳转到登录界面
    private void loginPopuwindow(View v) {
        // Returns early while the popup is already showing, so repeated taps never stack popups.
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        RelativeLayout view = (RelativeLayout) getLayoutInflater().inflate(R.layout.activity_login, null);
        // The login layout fills the whole screen; with focus set, the text fields inside the
        // popup can take input.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);// 取得焦点
        //注意  要是点击外部空白处弹框消息  那么必须给弹框设置一个背景色  不然是不起作用的
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        int[] location = new int[2];
        // 获取控件在屏幕上的位置
        v.getLocationOnScreen(location);
        // popupWindow在弹窗的时候需要指定弹窗的位置
        popupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, location[0], popupWindow.getHeight());
        //设置窗口动画
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);

        // These fields are rebound each time the popup is built, and getDatas and userLoginOkhtp
        // read them, so both may only run from this popup's buttons.
        edit_useradmain = (EditText) view.findViewById(R.id.user_admain);
        edit_yanzhengma = (EditText) view.findViewById(R.id.user_yanzhengma);
        colse_login = (ImageView) view.findViewById(R.id.colse_login);
        colse_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        btn_send = (Button) view.findViewById(R.id.user_send);
        btn_login = (Button) view.findViewById(R.id.user_login);
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDatas();
            }
        });

        btn_login.setOnClickListener(new View.OnClickListener() {

            //登录
            @Override
            public void onClick(View v) {
                userLoginOkhtp();

            }
        });
    }

    //获取用户输入信息
    private void getDatas(){
        // Checks in order: an empty field gives one toast, a number failing isPhone gives another,
        // and only a valid number is stored, sent for a code and starts the countdown on the send
        // button.
        if (!edit_useradmain.getText().toString().isEmpty()) {
            if (isPhone(edit_useradmain.getText().toString())) {
                phone_number = edit_useradmain.getText().toString();
                Log.i("phone_number", phone_number);
                getYanzhengmaOkhtp();
                // The helper runs on btn_send; when it finishes, the listener makes the button
                // clickable again and changes its label to a resend text.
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
    //获取验证码
    private void getYanzhengmaOkhtp() {

        String yanzhengmaurl = "https://www.salon-app.example/web/item/tel.do?tel=" + phone_number;
        OkHttp.getAsync(yanzhengmaurl, new OkHttp.DataCallBack() {

            @Override
            public void requestSuccess(String result) throws Exception {
                // A failed request leaves yanzheng_num as it was, so a code from an earlier
                // request can still be matched.
                if (result != null) {
                    yanzheng_num = result;
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                ToastUtil.showL(AllStoreServiceDetailActivity.this, "验证码发送失败");
            }

        });
    }

    //登录成功监听接口
    private void userLoginOkhtp() {
        // Three checks run in order before any network call: the phone field is not empty, a code
        // has arrived, and the typed code equals the stored one. Each failure shows its own toast
        // and keeps the popup open.
        if (!edit_useradmain.getText().toString().isEmpty()) {
            if (yanzheng_num != null) {
                if (edit_yanzhengma.getText().toString() != null && (yanzheng_num.equals(edit_yanzhengma.getText().toString()))) {
                    // The lookup sends phone_number, the number from when the code was requested.
                    String userLoginurl = "https://www.salon-app.example/web/item/queryUserIdByTel.do?tel=" + phone_number;
                    Log.i("userLoginurl", userLoginurl);
                    OkHttp.getAsync(userLoginurl, new OkHttp.DataCallBack() {
                        @Override
                        public void requestFailure(Request request, IOException e) {
                            // A network failure closes the popup, so the user must tap booking
                            // again to retry.
                            Toast.makeText(AllStoreServiceDetailActivity.this, "登录失败！！", Toast.LENGTH_SHORT).show();
                            popupWindow.dismiss();
                        }

                        @Override
                        public void requestSuccess(String result) throws Exception {
                            if (result != null) {
                                Log.i("userLogin", result);
                                Gson gson = new Gson();
                                userLogin = gson.fromJson(result, UserLogin.class);
                                if (userLogin.isSuccess()) {
                                    // Only a positive user id counts as logged in; the id, phone
                                    // and nickname are saved together with the "isLogin" flag that
                                    // onClick reads.
                                    if (userLogin.getUserId() > 0) {
                                        applyId = userLogin.getUserId();
                                        userPhone = userLogin.getPhone();
                                        userUnick = userLogin.getUnick();
                                        SharedPrefsUtil.putValue(AllStoreServiceDetailActivity.this, "isLogin", true);
                                        SharedPrefsUtil.putValue(AllStoreServiceDetailActivity.this, "userId", applyId);
                                        SharedPrefsUtil.putValue(AllStoreServiceDetailActivity.this, "userPhone", userPhone);
                                        SharedPrefsUtil.putValue(AllStoreServiceDetailActivity.this, "userUnick", userUnick);

                                        popupWindow.dismiss();
                                    } else {
                                        // A non-positive id or a failed response is reported as an
                                        // unknown user and closes the popup without storing
                                        // anything.
                                        Toast.makeText(AllStoreServiceDetailActivity.this, "用户不存在！！", Toast.LENGTH_SHORT).show();
                                        popupWindow.dismiss();
                                    }
                                } else {
                                    Toast.makeText(AllStoreServiceDetailActivity.this, "用户不存在！！", Toast.LENGTH_SHORT).show();
                                    popupWindow.dismiss();
                                }
                            } else {
                                // With a null body the popup stays open, so the user can try
                                // logging in again.
                                Toast.makeText(AllStoreServiceDetailActivity.this, "result为null！！", Toast.LENGTH_SHORT).show();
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
    //判斷手機號碼
    private boolean isPhone(String phone_number) {

        // matches() needs the whole string to fit: a 1 followed by exactly ten digits, eleven
        // digits in all. "12345678901" passes; "1234567890" (ten digits) and "22345678901" fail.
        Pattern pattern = Pattern.compile("1[0-9]{10}");
        Matcher matcher = pattern.matcher(phone_number);
        if (matcher.matches()) {
            return true;
        }
        return false;
    }
    public Drawable fromResToDrawable(Context context, int res) {
        // Loads the dot drawable that addDots applies to every indicator.
        return context.getResources().getDrawable(res);
    }

    /**
     * Makes one indicator view of 16 by 7 pixels with 4-pixel side margins, adds it to the layout
     * and returns a freshly generated id so the caller can look it up.
     */
    public int addDot(LinearLayout layout, Drawable dot) {
        // 创建点对象
        View imgview = new View(this);
        // 将图片赋给点
        LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // These overwrite the MATCH_PARENT and WRAP_CONTENT sizes given to the constructor, so
        // every dot has the same fixed size.
        dotParams.width = 16;
        dotParams.height = 7;

        dotParams.setMargins(4, 0, 4, 0);
        imgview.setLayoutParams(dotParams);
        imgview.setBackground(dot);
        // generateViewId returns an id that does not clash with the layout's ids, so findViewById
        // in addDots resolves to this exact view.
        imgview.setId(View.generateViewId());

        // 添加view对象到线性布局
        layout.addView(imgview);
        return imgview.getId();
    }

    /**
     * 初始化横线
     *
     * @param layout The ViewGroup containing the dots.
     * @param dot    The Drawable of the dot.
     * @param count  The number of dots.
     */
    public List<View> addDots(LinearLayout layout, Drawable dot, int count) {
        // Returns the dots in the order they were added, which is the page order used by
        // onPageSelected.
        List<View> viewList = new ArrayList<View>();
        for (int i = 0; i < count; i++) {
            // The dot is found again through the activity's view tree, which works because
            // lineLayout_dot is part of the content view set in onCreate.
            View iv = findViewById(addDot(layout, dot));
            viewList.add(iv);
        }
        return viewList;
    }

}
