/*
 * Runs the order confirmation screen: it shows the items being bought, their total, a shipping
 * address, invoice options and a choice of WeChat or Alipay payment, then creates the order on the
 * server and starts payment. The ISCLEAN intent extra picks how the screen loads. Value 2 takes a
 * cart list and total, value 3 takes one buy-now item, and both save what they received in ACache
 * and fetch the default address. Value 1 takes a chosen address as JSON and restores the items and
 * total from that cache. Submitting sends a create-order request built from list, money and
 * addressBean; the returned order id goes into orderIds, which the WeChat or Alipay pay request
 * then posts. For Alipay, the SDK result comes back through mHandler, and a 9000 status triggers a
 * server query that opens the success screen. The submit button is made unclickable while requests
 * are in flight and clickable again on most outcomes.
 */
package com.velvemex.shiyong.activs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.velvemex.shiyong.R;
import com.velvemex.shiyong.adapters.MakeSureFirmListViewAdapter;
import com.velvemex.shiyong.bean.DefaultAddress;
import com.velvemex.shiyong.bean.OrderBean;
import com.velvemex.shiyong.bean.OrderBeans;
import com.velvemex.shiyong.bean.OrderBeanss;
import com.velvemex.shiyong.bean.PayResult;
import com.velvemex.shiyong.bean.PayResultData;
import com.velvemex.shiyong.bean.PayResultDatas;
import com.velvemex.shiyong.bean.ZhiFuBaoResult;
import com.velvemex.shiyong.classss.AddressBean;
import com.velvemex.shiyong.classss.DelShopCarData;
import com.velvemex.shiyong.classss.FrimShopData;
import com.velvemex.shiyong.classss.IsSuccess;
import com.velvemex.shiyong.classss.MyApp;
import com.velvemex.shiyong.classss.OrderShops;
import com.velvemex.shiyong.classss.ShoppingCartBean;
import com.velvemex.shiyong.ui.ListViewForScrollViews;
import com.velvemex.shiyong.utilss.ACache;
import com.velvemex.shiyong.utilss.OkHttp;
import com.velvemex.shiyong.utilss.SharedPrefsUtil;
import com.velvemex.shiyong.utilss.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * Confirmation screen that keeps its state in fields, so the network callbacks and the handler
 * below read and write the same list, money, addressBean and orderIds.
 */
public class MakeSureFirmOrderActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Value of Message.what that the Alipay worker thread uses when it posts the SDK result to
     * mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    /**
     * Entry mode read in onCreate: 2 is cart, 1 is returning with an address, 3 is buy-now; the
     * default 0 matches no branch, so nothing is loaded and money stays 0.
     */
    private int ISCLEAN = 0;       //接受购物车过来的数据
    private ListViewForScrollViews firm_listview;   // 确认订单listview
    private LinearLayout is_gone_linearlayout;  //是否开启发票开关
    private RelativeLayout address_messages;  // 收货地址belayout
    private RadioButton pay_style_one;  //支付方式第一个
    private RadioButton pay_style_two;  //支付方式第二个
    private TextView choose_address, shouhuo_person, shouhuo_phone, details_address;   //选择收货地址  以及人   以及电话  以及详细地址
    private TextView firm_money, sum_money;   //合计    以及总的钱数
    private TextView btn_commit_firmorder;   // 提交订单btn
    private ImageView image_makesure_back;  // 确认订单界面返回箭头
    private ToggleButton invoicswitch;    // 开启发票思维开关
    private TextView invoic_head_type;   // 发票头提示
    private ImageView imageaddress;    //地址图标
    private List<OrderShops> itemslist;
    /**
     * Read with a default of -1 when no userId is stored; it is sent as-is in the default-address
     * and create-order URLs.
     */
    private long buyerUserId;   //购买人   即就是当前用户的Id
    private DefaultAddress defaultAddress;
    private ShoppingCartBean shoppingCartBean;
    private OrderBean orderBean;
    private OrderBeans orderBeans;
    private OrderBeanss orderBeanss;
    private PayResultDatas payResultDatas;
    /**
     * Form body for the cart-delete POST, holding one key, "data", that maps to a JSON array.
     */
    private Map<String, String> map;
    private PayResultData payResultData;
    private IWXAPI msgApi;
    private DecimalFormat df;
    private MyApp myApp;
    private int addressId;
    /**
     * Server order id as text, set only after order creation succeeds; the WeChat, Alipay and
     * payment-query requests all post this value.
     */
    private String orderIds, addressString;
    private List<ShoppingCartBean> list;
    private FrimShopData frimShopData;
    /**
     * Order total; every check that shows the list or submits an order requires it to be above 0.
     */
    private double money;
    private AddressBean addressBean;
    /**
     * Local cache shared by the entry paths, using the keys "list", "money", "isDel" and
     * "listshopcartbean".
     */
    private ACache mCache;
    private int ADRESS = 1; //表示当这个界面跳到地址表亲的界面（就是从这个界面跳到AddressActivity），肯定是从确认订单界面跳过去的，然后应该返回参数.
    /**
     * Chosen payment type passed to commitFirmOkhtp; it starts at 1, so WeChat is used unless the
     * second button is clicked.
     */
    private int PAYSTYLE = 1;  //1表示微信支付，2表示支付宝支付
    private static final int WEICHAT = 1;   //支付方式   就表示微信支付
    private static final int ZHIFUBAO = 2;  //表示支付的方式  就是支付宝支付

    /**
     * When it equals "101", the cart rows for the submitted items are marked deleted once the
     * create-order call answers.
     */
    private String isDel = "";

    private ScrollView scrollviewssss;
    private LinearLayout layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_make_sure_firm_order);
        myApp = (MyApp) getApplication();
        // Creates and registers the WeChat API here, so msgApi is ready before payOkhtp calls
        // sendReq on it.
        msgApi = WXAPIFactory.createWXAPI(MakeSureFirmOrderActivity.this, "YOUR_WECHAT_APP_ID", false);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        buyerUserId = SharedPrefsUtil.getValue(this, "userId", -1);  //得到当前用户的Id
        // Two-decimal format for display, so 31.5 shows as "31.50".
        df = new DecimalFormat("0.00");
        // Views must be bound before the branches below run, because setAddress and initEvent
        // write into them.
        initView();
        ISCLEAN = getIntent().getIntExtra("ISCLEAN", 0);
        // May be null when the extra is absent; the cart-delete check later tests for null before
        // comparing.
        isDel = getIntent().getStringExtra("isDel");
        mCache = ACache.get(this);
        Log.i("ISCLEAN", ISCLEAN + "");

        // Cart path: the list and total are saved to the cache first, so a later start with
        // ISCLEAN 1 can rebuild the same order.
        if (ISCLEAN == 2) {  //代表刚刚从购物车过来，并没有选择地址
            list = (List<ShoppingCartBean>) getIntent().getSerializableExtra("lists");   //接受购物车过来的list集合
            // Defaults to 0 when the extra is missing, which leaves the list hidden and makes
            // submit do nothing.
            money = getIntent().getDoubleExtra("totalPrice", 0);
            Log.i("shopId", list.get(0).getShopId() + "");
            Log.i("makesure333", "   2");
            saveShopData();
            // Asynchronous; the address fields fill in only when the server answers with a
            // non-null address.
            addressOkhtp();   //请求默认地址
        } else if (ISCLEAN == 1) {  //表示是从地址表过来
            // Address path: the chosen address arrives as JSON, and addressString being non-null
            // is what lets setAddress show it.
            addressString = getIntent().getStringExtra("addresstr");
            Gson gson = new Gson();
            addressBean = new AddressBean();
            // The Gson result replaces the empty bean made just above.
            addressBean = gson.fromJson(addressString, AddressBean.class);
            addressId = addressBean.getAddressId();
            setAddress();
            Log.i("makesure333", "4");
            // Restores the cart order that saveShopData cached; for example, a cached "31.5"
            // becomes money 31.5.
            if (mCache.getAsString("list") != null) {
                frimShopData = gson.fromJson(mCache.getAsString("list"), FrimShopData.class);  //把本地保存的list信息返回出来了
                list = frimShopData.getList();
                money = Double.parseDouble(mCache.getAsString("money"));           //把金钱数量也取出来了
                isDel = mCache.getAsString("isDel");
            }
            // Checked after the cart keys so that a buy-now item wins when both exist.
            // saveShopData clears the whole cache, which removes this key, so it survives only
            // when buy-now was the latest entry.
            if (mCache.getAsString("listshopcartbean") != null) {
                shoppingCartBean = gson.fromJson(mCache.getAsString("listshopcartbean"), ShoppingCartBean.class);
                // Total is recomputed from the item, for example a sales price of "10.5" times
                // number 3 gives 31.5.
                money = Double.parseDouble(shoppingCartBean.getSalesPrice()) * shoppingCartBean.getNumber();

                Log.i("bbbbbbb", shoppingCartBean.getItemName());
                list = new ArrayList<>();
                list.add(shoppingCartBean);
                // Empty isDel means no cart rows are deleted, since a buy-now item did not come
                // from the cart.
                isDel = "";
                frimShopData = new FrimShopData();  // as saveShopDatas(): a buy-now has no cached "list"
            }
        } else if (ISCLEAN == 3) {  //表示立即购买
            // Buy-now path: a single item becomes a one-element list, and the total is its sales
            // price times its number.
            shoppingCartBean = (ShoppingCartBean) getIntent().getSerializableExtra("shopbean");
            Log.i("moneyandnumber", Double.parseDouble(shoppingCartBean.getSalesPrice()) * shoppingCartBean.getNumber() + "");
            Log.i("bbbbbbb", shoppingCartBean.getItemName());
            money = Double.parseDouble(shoppingCartBean.getSalesPrice()) * shoppingCartBean.getNumber();
            list = new ArrayList<>();
            list.add(shoppingCartBean);
            // Caches the item under its own key, so a return from the address screen restores it
            // through the branch above.
            saveShopDatas();
            addressOkhtp();
        }
        // Runs after every branch; with money at 0 the list and totals stay empty.
        initEvent();
        SCROLVIEW();
    }

    /**
     * Called after Alipay reports status 9000. It asks the server about orderIds: "1" opens the
     * success screen with that id, and any other reply shows a failure toast. Either reply closes
     * this screen, while a request failure only shows a toast.
     */
    private void zhifubaoselect() {
        OkHttp.postAsyncweipay("https://www.shop.example/web/pay/query", orderIds, new OkHttp.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                ToastUtil.showS(MakeSureFirmOrderActivity.this, "请求失败");
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                Log.i("resultzhifubaosuccess", result);
                if ("1".equals(result)) {
                    Intent intent = new Intent();
                    intent.setClass(MakeSureFirmOrderActivity.this, PaySuccessfulActivity.class);
                    intent.putExtra("orderId", orderIds);
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtil.showS(MakeSureFirmOrderActivity.this, "支付失败");
                    finish();
                }


            }
        });
    }

    /**
     * Moves focus onto the ScrollView itself, after the list adapter has been set.
     */
    public void SCROLVIEW() {
        scrollviewssss.setFocusable(true);
        scrollviewssss.setFocusableInTouchMode(true);
        scrollviewssss.requestFocus();
    }

    /**
     * Buy-now cache: replaces any earlier item under "listshopcartbean" but leaves the cart keys
     * in place. It also creates the FrimShopData that commitFirmOkhtp fills with order lines.
     */
    private void saveShopDatas() {
        mCache.remove("listshopcartbean");
        Gson gson = new Gson();
        String strresult = gson.toJson(shoppingCartBean);
        mCache.put("listshopcartbean", strresult);          //清空后再把gson对象本地化
        frimShopData = new FrimShopData();

    }

    private void saveShopData() {  //本地保存  list   数据   以及  钱的数量
        Log.i("makesure333", "   3");
        // clear() drops every key, including a stored buy-now item, so the restore in onCreate
        // cannot pick up an older buy-now entry.
        mCache.clear();
        frimShopData = new FrimShopData();
        frimShopData.setList(list);
        Gson gson = new Gson();
        String strresult = gson.toJson(frimShopData);
        mCache.put("list", strresult);          //清空后再把gson对象本地化
        // Stored as text, for example "31.5", and parsed back with Double.parseDouble on restore.
        mCache.put("money", money + "");
        mCache.put("isDel", isDel);
    }

    /**
     * 初始化
     */
    private void initView() {
        // Binds every view and click listener used later; onCreate calls it before the entry-mode
        // branches read or write any of them.
        scrollviewssss = (ScrollView) findViewById(R.id.scrollviewssss);
        sum_money = (TextView) findViewById(R.id.sum_money);
        firm_listview = (ListViewForScrollViews) findViewById(R.id.firm_listview);
        pay_style_one = (RadioButton) findViewById(R.id.pay_style_one);
        pay_style_one.setOnClickListener(this);
        pay_style_two = (RadioButton) findViewById(R.id.pay_style_two);
        pay_style_two.setOnClickListener(this);
        imageaddress = (ImageView) findViewById(R.id.imageaddress);
        address_messages = (RelativeLayout) findViewById(R.id.address_messages); //收货人belayout
        address_messages.setOnClickListener(this);
        details_address = (TextView) findViewById(R.id.details_address);            //收货人地址
        shouhuo_phone = (TextView) findViewById(R.id.shouhuo_phone);               //手机号
        shouhuo_person = (TextView) findViewById(R.id.shouhuo_person);              //收货人姓名
        choose_address = (TextView) findViewById(R.id.choose_address);              //选择地址
        choose_address.setOnClickListener(this);
        firm_money = (TextView) findViewById(R.id.firm_money);                     //合计
        btn_commit_firmorder = (TextView) findViewById(R.id.btn_commit_firmorder);  //提交订单
        btn_commit_firmorder.setOnClickListener(this);
        image_makesure_back = (ImageView) findViewById(R.id.image_makesure_back);   //确认订单界面返回按钮
        image_makesure_back.setOnClickListener(this);
        invoicswitch = (ToggleButton) findViewById(R.id.invoicswitch);               //是否开启发票
        is_gone_linearlayout = (LinearLayout) findViewById(R.id.is_gone_linearlayout);
        // The invoice detail section is shown only while the switch is on.
        invoicswitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    is_gone_linearlayout.setVisibility(View.VISIBLE);
                } else {
                    is_gone_linearlayout.setVisibility(View.GONE);
                }
            }
        });
        invoic_head_type = (TextView) findViewById(R.id.invoic_head_type);
        // Tapping the title-type text opens the personal/company chooser in dialog().
        invoic_head_type.setOnClickListener(this);
        // Taxpayer-id row that dialog() shows only for the company choice.
        layout = (LinearLayout) findViewById(R.id.identification_numbe_layout); //识别号 （下面那个layout）

    }

    /**
     * firm listview 适配器初始化
     */
    private void initEvent() {
        // 所有数据的获得是从 MakeSureFirmOrderActivity 界面的  list  数据
        if (money > 0) {
            // Reached only when money > 0; both total fields get the same formatted value, for
            // example "¥31.50".
            Log.i("makesure", "   " + money);
            firm_money.setText("¥" + df.format(money));
            sum_money.setText("¥" + df.format(money));
            firmshopsListshipei();
        }

    }

    /**
     * Shows the address card only when address JSON was received and parsed; otherwise the "choose
     * address" prompt stays visible.
     */
    private void setAddress() {
        if (addressString == null) {
            choose_address.setVisibility(View.VISIBLE);
            address_messages.setVisibility(View.GONE);
        } else {
            if (addressBean != null) {
                choose_address.setVisibility(View.GONE);
                address_messages.setVisibility(View.VISIBLE);
                shouhuo_person.setText(addressBean.getRealname());
                shouhuo_phone.setText(addressBean.getMobile());
                details_address.setText(addressBean.getAddress());

            }
        }

    }


    /**
     * 请求后台把默认地址返回回来
     */
    private void addressOkhtp() {
        // Asks for the user's default address; the card fills in only when the reply is non-null,
        // reports success and has a non-null data object, and otherwise the choose-address prompt
        // is left as it was.
        OkHttp.getAsync("http://www.shop.example/web/isDefault/list.do?userId=" + buyerUserId, new OkHttp.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                ToastUtil.showS(MakeSureFirmOrderActivity.this, "默认地址请求失败");
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                if (!(result == null)) {
                    Log.i("resultaddress", result);
                    Gson gson = new Gson();
                    defaultAddress = gson.fromJson(result, DefaultAddress.class);
                    if (defaultAddress.isSuccess()) {
                        // Setting addressBean here is what lets commitFirmOkhtp submit without the
                        // user picking an address.
                        addressBean = defaultAddress.getData();
                        if (addressBean != null) {
                            addressId = addressBean.getAddressId();
                            choose_address.setVisibility(View.GONE);
                            address_messages.setVisibility(View.VISIBLE);
                            shouhuo_person.setText(addressBean.getRealname());
                            shouhuo_phone.setText(addressBean.getMobile());
                            details_address.setText(addressBean.getAddress());
                        }
                    }
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both the address card and the prompt open the address screen with ADDRESS set to 1.
            case R.id.address_messages:  //跳到地址
                Intent intent = new Intent();
                intent.setClass(this, AddressActivity.class);
                intent.putExtra("ADDRESS", ADRESS);
                startActivity(intent);
                break;
            case R.id.choose_address:  //选择地址
                Intent intent1 = new Intent();
                intent1.setClass(this, AddressActivity.class);
                intent1.putExtra("ADDRESS", ADRESS);
                startActivity(intent1);
                break;
            case R.id.image_makesure_back:  //返回按钮
                finish();
                break;
            // Records an analytics event, then submits with whichever payment type was last
            // clicked.
            case R.id.btn_commit_firmorder:         //提交订单按钮
                MobclickAgent.onEvent(this, "SubmitOrder");
                commitFirmOkhtp(PAYSTYLE);
                break;
            // Each payment button sets PAYSTYLE and unchecks the other one by hand, so only one
            // button stays checked.
            case R.id.pay_style_one:
                PAYSTYLE = 1;
                pay_style_two.setChecked(false);
                break;
            case R.id.pay_style_two:
                PAYSTYLE = 2;
                pay_style_one.setChecked(false);
                break;
            case R.id.invoic_head_type:
                dialog();

                break;

        }
    }

    /**
     * Labels for the invoice title dialog; index 0 is personal and index 1 is company.
     */
    final String[] items = {"个人", "企业"};

    /**
     * Single-choice dialog with nothing preselected (-1); the pick is written into the title text,
     * the taxpayer-id row is shown only for index 1, and the dialog closes right after a pick.
     */
    private void dialog() {

        new AlertDialog.Builder(this).setTitle("请选择抬头类型")
                .setSingleChoiceItems(items, -1,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                invoic_head_type.setText(items[which]);
                                Log.i("which", which + "");
                                if (which == 0) {
                                    layout.setVisibility(View.GONE);
                                } else if (which == 1) {
                                    layout.setVisibility(View.VISIBLE);
                                }
                                dialog.dismiss();
                            }
                        }).create().show();
    }

    /**
     * 提交订单（商品购买）
     */
    private void commitFirmOkhtp(int S) {
        // Does nothing when money is 0 or less; otherwise it builds the order lines, requires an
        // address, then sends the create request.
        Log.i("S", S + "");
        if (money > 0) {
            SharedPrefsUtil.putValue(this, "jumpPage", 1);

            // Sum of item counts, for example numbers 2 and 3 give a totalNumber of 5.
            int totalNumber = 0;
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    totalNumber += list.get(i).getNumber();
                }
                Log.i("totalNumber", totalNumber + "");
            }
            String moneys = money + "";  //总和金钱
            // Converts each item into an OrderShops line, mostly as strings, with the seller id
            // taken from the item's shopId.
            itemslist = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                OrderShops orderShops = new OrderShops();
                orderShops.setItemId(list.get(i).getItemId() + "");
                orderShops.setColorId(list.get(i).getColorId() + "");
                orderShops.setNumber(list.get(i).getNumber() + "");
                orderShops.setSizeId(list.get(i).getSizeId() + "");
                orderShops.setPrice(list.get(i).getPrice() + "");
                orderShops.setSkuId(list.get(i).getSkuId());
                orderShops.setSellerUserId(list.get(i).getShopId());
                Log.i("sellerUserId", list.get(i).getShopId() + "");
                itemslist.add(orderShops);

            }
            // frimShopData is created by each entry path that can set money above 0, so it exists
            // whenever this line runs.
            frimShopData.setListitems(itemslist);
            Gson gson = new Gson();
            String items = gson.toJson(frimShopData.getListitems());
            // Without an address the user only gets a toast, and no request is made.
            if (addressBean != null) {
                // Made unclickable so a second tap cannot send a duplicate order while this
                // request is pending.
                btn_commit_firmorder.setClickable(false);
                // Only the user, address, item JSON, total and count vary; type, shipping cost,
                // invoice flag, title, remarks and order type are fixed values.
                String url = "https://www.shop.example/web/buy/create?buyerUserId=" + buyerUserId + "&type=" + 2 + "&addressId=" + addressBean.getAddressId() + "&items=" + items + "&totalPrice=" + moneys + "&totalNumber=" + totalNumber + "&shipExpense=" + 0 + "&isInoice=" + -1 + "&invoiceTitle=" + "" + "&remarks=" + "" + "&orderType=0";
                Log.i("url", url);
                OkHttp.getAsync(url, new OkHttp.DataCallBack() {
                    @Override
                    public void requestFailure(Request request, IOException e) {
                        ToastUtil.showS(MakeSureFirmOrderActivity.this, "请求失败！");
                        btn_commit_firmorder.setClickable(true);
                    }

                    @Override
                    public void requestSuccess(String result) throws Exception {
                        // Made clickable again on any answer; it is disabled again below once an
                        // order id is found.
                        btn_commit_firmorder.setClickable(true);
                        if (result != null) {
                            Log.i("make_result", result + "返回了");
                            // Runs as soon as any non-null reply arrives, before the reply is
                            // parsed, and marks each submitted item's cart row with isDeleted 1.
                            if (!(isDel == null) && "101".equals(isDel)) {
                                Log.i("isDel", isDel + "$$$" + result);
                                List<DelShopCarData> listdelshop = new ArrayList<>();
                                for (int i = 0; i < list.size(); i++) {
                                    DelShopCarData delShopCarData = new DelShopCarData();
                                    delShopCarData.setShopCartId(list.get(i).getShopCartId());
                                    delShopCarData.setIsDeleted(1);
                                    listdelshop.add(delShopCarData);
                                }
                                Gson gsons = new Gson();
                                String json = gsons.toJson(listdelshop);
                                Log.i("json", json);
                                map = new HashMap<String, String>();
                                map.put("data", json);
                                deleteShopOkhtp(map);
                            }
                            Gson gson = new Gson();
                            // The reply has two envelopes: outer success, then data with its own
                            // success, then result with the order id; any null or false step ends
                            // without paying.
                            orderBeanss = gson.fromJson(result, OrderBeanss.class);
                            if (orderBeanss != null && orderBeanss.isSuccess()) {  //得到了orderbeanss
                                orderBeans = orderBeanss.getData();
                                if (orderBeans != null && orderBeans.isSuccess()) {
                                    orderBean = orderBeans.getResult();
                                    if (orderBean != null) {
                                        orderIds = String.valueOf(orderBean.getOrderId());
                                        if (orderIds != null) {
                                            Log.i("orderIds", orderIds);
                                            btn_commit_firmorder.setClickable(false);  // off while the pay request is out
                                            // 1 sends the WeChat prepay request and 2 sends the
                                            // Alipay order request, both using orderIds.
                                            if (S == WEICHAT) {  //根据不同的支付传入不同的 link
                                                Log.i("zhifuboao", "2222222");
                                                payOkhtp();
                                            } else if (S == ZHIFUBAO) {
                                                Log.i("zhifuboao", "2222222");
                                                zhifubaoPayOkhtp();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                });
            } else {
                ToastUtil.showS(this, "请选择地址！");
            }
        }

    }


    /**
     * 删除购物车数据   如果是从购物车提交订单过来则
     */
    private void deleteShopOkhtp(Map<String, String> map) {
        // Posts the cart-delete form; a request failure is ignored, and a reply that is not a
        // success is only logged.
        OkHttp.postAsnc("http://www.shop.example/web/shop/cart/del", map, new OkHttp.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {

            }

            @Override
            public void requestSuccess(String result) throws Exception {
                Log.i("result", result);
                Gson gson = new Gson();
                IsSuccess isSuccess = gson.fromJson(result, IsSuccess.class);
                if (isSuccess.isSuccess()) {
                    ToastUtil.showS(MakeSureFirmOrderActivity.this, "操作成功");
                } else {
                    Log.i("message", isSuccess.getMessage());
                }
            }
        });
    }

    /**
     * 微信完成支付
     */
    private void payOkhtp() {
        // The analytics event is recorded when the prepay request starts, before any payment
        // result is known.
        MobclickAgent.onEvent(this, "PaySuccessWXPay");
        Log.i("urlwei", "https://www.shop.example/web/wxPrePay.html");
        OkHttp.postAsyncweipay("https://www.shop.example/web/wxPrePay.html", orderIds, new OkHttp.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                Log.i("iiiiiiiiiii", request.body().toString());
                ToastUtil.showS(MakeSureFirmOrderActivity.this, "支付请求失败！");
                btn_commit_firmorder.setClickable(true);
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                btn_commit_firmorder.setClickable(true);
                Log.i("commit_result", result);
                if (!(result == null)) {
                    Gson gson = new Gson();
                    payResultDatas = gson.fromJson(result, PayResultDatas.class);
                    // Only a code of "200" goes on to payment; any other code shows a failure
                    // toast.
                    if ("200".equals(payResultDatas.getCode())) {
                        payResultData = payResultDatas.getMsg();
                        if (payResultData != null) {
                            // Adds the order id to the pay data and saves it as JSON in
                            // "orderbackdata" with orderType 0. clear() first removes any earlier
                            // order's data, and commit() writes it synchronously before the WeChat
                            // app opens.
                            payResultData.setOrderId(Long.parseLong(orderIds));
                            String strresult = gson.toJson(payResultData);
                            SharedPreferences sharedPreferences1 = getSharedPreferences("orderbackdata", 0);
                            SharedPreferences.Editor editor1 = sharedPreferences1.edit();
                            editor1.clear();
                            editor1.putString("jsonstr", strresult);
                            editor1.putInt("orderType", 0);
                            editor1.commit();
                            // Builds the pay request from the server's prepay fields on the main
                            // thread and hands it to the WeChat app; the payment outcome is not
                            // handled in this class.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    PayReq req = new PayReq();
                                    req.appId = payResultData.getAppid();
                                    req.partnerId = payResultData.getPartnerid();
                                    req.prepayId = payResultData.getPrepayid();
                                    req.packageValue = payResultData.getPackageValue();
                                    req.nonceStr = payResultData.getNoncestr();
                                    // The server timestamp is numeric, and PayReq takes it as a
                                    // string.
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
                        ToastUtil.showS(MakeSureFirmOrderActivity.this, "支付失败！");
                        btn_commit_firmorder.setClickable(true);
                    }
                }
            }
        });
    }

    /**
     * 请求服务器   去支付宝    参数为  orderId
     */
    private void zhifubaoPayOkhtp() {
        // The analytics event is recorded when the Alipay order request starts, before any payment
        // result.
        MobclickAgent.onEvent(this, "PaySuccessAlipay");
        Log.i("url", "https://www.shop.example/web/alipay.do");
        OkHttp.postAsyncweipay("https://www.shop.example/web/alipay.do", orderIds, new OkHttp.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                ToastUtil.showS(MakeSureFirmOrderActivity.this, "支付请求失败！");
                btn_commit_firmorder.setClickable(true);
            }

            @Override
            public void requestSuccess(final String result) throws Exception {
                Log.i("zhifubaoresult", result);
                if (!(result == null)) {
                    Gson gson = new Gson();
                   // The reply's data field is the order string that the Alipay SDK pays.
                   final ZhiFuBaoResult zhiFuBaoResult = gson.fromJson(result, ZhiFuBaoResult.class);
                    if (zhiFuBaoResult.isSuccess()) {
                        // payV2 blocks until payment ends, so it runs on a new thread, and its
                        // result map is posted to mHandler for UI work.
                        Runnable payRunnable = new Runnable() {

                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(MakeSureFirmOrderActivity.this);
                                Map<String, String> result = alipay.payV2(zhiFuBaoResult.getData(), true);

                                Log.i("results", result.toString());

                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                mHandler.sendMessage(msg);
                            }
                        };

                        Thread payThread = new Thread(payRunnable);
                        payThread.start();

                    } else {
                        ToastUtil.showS(MakeSureFirmOrderActivity.this, "支付失败！");
                        btn_commit_firmorder.setClickable(true);
                    }
                }
            }
        });
    }

    /**
     * Created while the activity is constructed with no looper argument, so it handles messages on
     * that thread, the main thread.
     */
    private Handler mHandler = new Handler() {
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
                    String resultStatus = payResult.getResultStatus();
                    Log.i("resultStatus", resultStatus);
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        ToastUtil.showS(MakeSureFirmOrderActivity.this, "支付成功！");
                        zhifubaoselect();



                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。

                        ToastUtil.showS(MakeSureFirmOrderActivity.this, "支付结果确认中");
                        btn_commit_firmorder.setClickable(true);
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        // 该笔订单取消
                        ToastUtil.showS(MakeSureFirmOrderActivity.this, "支付取消");
                        btn_commit_firmorder.setClickable(true);
                    } else if(TextUtils.equals(resultStatus,"6002")){
                        ToastUtil.showS(MakeSureFirmOrderActivity.this,"网络异常");
                        btn_commit_firmorder.setClickable(true);
                    }else if(TextUtils.equals(resultStatus,"5000")){
                        ToastUtil.showS(MakeSureFirmOrderActivity.this,"重复请求");
                        btn_commit_firmorder.setClickable(true);
                    } else {
                        // 其他值就判断为支付失败
                        ToastUtil.showS(MakeSureFirmOrderActivity.this, "支付失败");
                        finish();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Binds the adapter to the same list that commitFirmOkhtp later turns into order lines;
     * initEvent calls this only when money > 0.
     */
    private void firmshopsListshipei() {
        Log.i("iiiiiiiiiii", list.get(0).getImage());
        MakeSureFirmListViewAdapter makeSureFirmListViewAdapter = new MakeSureFirmListViewAdapter(this, list);
        firm_listview.setAdapter(makeSureFirmListViewAdapter);
    }
}
