/*
 * Shows one catalogue item named by intent extras: onCreate fetches the item detail and the first
 * page of its comments asynchronously, then fills name, prices, the main image and a list of
 * description images parsed from the item's HTML summary, and keeps two tab buttons in step with
 * the scroll position. Buying goes through a bottom popup where the user picks a colour, then a
 * size; the picks live in shared fields (color, size, colorId, sizeId, skuId, stock1, stock2,
 * number, price, salesPrice) that the confirm button sends to the cart request or hands to the
 * order screen. ISPAY records which button opened the popup, and IsAddCar lets later taps act on a
 * confirmed selection without reopening it. Without the stored login flag the same buttons open a
 * phone-and-code login popup; on success it stores the user in shared preferences and opens the
 * spec popup. Both popups share the popupWindow field, and each show method returns early while it
 * is showing.
 */
package com.velvemex.shiyong.activs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velvemex.shiyong.MainActivity;
import com.velvemex.shiyong.R;
import com.velvemex.shiyong.adapters.ShopCommentListAdapter;
import com.velvemex.shiyong.adapters.ShopDetailJieShaoAdapter;
import com.velvemex.shiyong.adapters.SkuAdapter;
import com.velvemex.shiyong.bean.ShopCommentData;
import com.velvemex.shiyong.bean.ShopCommentDataList;
import com.velvemex.shiyong.bean.ShopDetailImageBean;
import com.velvemex.shiyong.bean.UserLogin;
import com.velvemex.shiyong.classss.Bean;
import com.velvemex.shiyong.classss.IsSuccess;
import com.velvemex.shiyong.classss.MyApp;
import com.velvemex.shiyong.classss.ShopDetailData;
import com.velvemex.shiyong.classss.ShopDetails;
import com.velvemex.shiyong.classss.ShopGuiGe;
import com.velvemex.shiyong.classss.ShopSize;
import com.velvemex.shiyong.classss.ShoppingCartBean;
import com.velvemex.shiyong.ui.ListViewForScrollViews;
import com.velvemex.shiyong.ui.MyScrollView;
import com.velvemex.shiyong.utilss.CountDownButtonHelper;
import com.velvemex.shiyong.utilss.DataUtil;
import com.velvemex.shiyong.utilss.OkHttp;
import com.velvemex.shiyong.utilss.SharedPrefsUtil;
import com.velvemex.shiyong.utilss.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import okhttp3.Request;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ShopDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Key under which the one-entry image URL list is handed to ImagePagerActivity when the main
     * image is tapped.
     */
    public static final String EXTRA_IMAGE_URLS = "image_urls";
    public static final String EXTRA_IMAGE_INDEX = "image_index";
    // 商品名稱
    private TextView shop_name;
    // 商品現價
    private TextView shop_pricenew;
    // 商品原有價格
    private TextView shop_priceold;
    // 商品圖片
    private ImageView image_shopimage, iv_pic;
    // 選擇規格
    private ImageView shopguige_image;
    // 加入購物車按鈕
    private Button btn_add_shopcar;
    // 立即購買按鈕
    private Button liji_goumai;
    // 返回按鈕
    private ImageView shopdetails_message;
    /**
     * Tab buttons. Tapping one scrolls to its section, and changScrol checks and underlines one
     * when the scroll offset equals that section's top.
     */
    private RadioButton shops_btn, shop_detail_btn;
    // scrollview
    private ScrollView shopdetail_scrollview;
    private LinearLayout linearLayout_shop_message, linear_shop_details;
    private MyScrollView scrollView;
    // 商品詳情圖片列表
    private ListViewForScrollViews webView;
    // 商品詳情圖片
    private ShopDetailImageBean shopDetailImageBean;
    /**
     * Rows from the first page of the comment list, as parsed from the reply; the same list object
     * is handed to ShopCommentListAdapter.
     */
    private List<ShopCommentData> data;
    /**
     * name, imagePath, salesPrice and price are copied from the detail reply; price and salesPrice
     * are then overwritten by the colour or size picked in the popup. color and size hold the
     * picked names and are reset to empty each time the spec popup is built, and an empty value
     * means nothing is picked.
     */
    private String html, name, imagePath, salesPrice, price, color, size;
    /**
     * stock is the item's total stock, stock1 the stock of the picked colour, stock2 the stock of
     * the picked size; number is the quantity shown in the popup and later sent with the order.
     */
    private int stock, number, stock1, stock2;
    /**
     * Ids of the current selection; skuId comes from the picked size entry and is the one value
     * that identifies the choice in the cart request.
     */
    private long itemId, skuId, colorId, sizeId;
    /**
     * Read from preferences before each cart request, or set from the login reply.
     */
    private long userId;
    private ShopDetailJieShaoAdapter adapter;
    private ListView listview_shopcom;
    private LinearLayout have_comment;
    private TextView zanwu_comment;
    private ShopCommentListAdapter shopCommentListAdapter;
    private LinearLayout com_linear;
    // 1，區域顯示；0，區域隱藏
    private static final int XIANSHI = 1;
    private static final int XIANSHIS = 0;
    private static final int WEBVIEW = 3;
    private static final String STATE_POSITION = "STATE_POSITION";
    private ShopDetails shopDetails;
    private ShopDetailData shopDetailData;
    private ShopGuiGe shopGuiGe;
    private ShopSize shopSize;
    private List<ShopGuiGe> guigex_list;
    /**
     * Assigned in the comment callback; the other callbacks create their own local Gson.
     */
    private Gson gson;
    /**
     * Lists behind the two SkuAdapter grids: mColorList gets one entry per sku entry of the item,
     * mSizeList holds the sizes of one colour and is refilled by getSizeData whenever a colour is
     * picked.
     */
    private List<Bean> mColorList, mSizeList;
    private List<ShopSize> size_list;
    private TextView text_guigechose;
    /**
     * One field for both the spec popup and the login popup, so the isShowing check in each show
     * method blocks opening a second popup over the first.
     */
    private PopupWindow popupWindow;
    private ImageView colse_login;
    private TextView tv_name, tv_num, tv_add, tv_sub, tv_sku, tv_sku_stock, tv_queding_add;
    private GridView gv_color, gv_size;
    private SkuAdapter skuColorAdapter, skuSizeAdapter;
    private EditText edit_useradmain, edit_yanzhengma;
    private Button btn_send, btn_login;
    private String phone_number;
    private ShopCommentDataList shoplistbean;
    private String yanzheng_num;
    private UserLogin userLogin;
    private String userPhone = "";
    private String userUnick = "";
    private MyApp myApp;
    // 立即購買或加入購物車判斷變量
    private int ISPAY = 0;
    /**
     * Built with the no-argument constructor, so it handles messages on the thread that
     * constructed the activity; the comment callback changes the visibility of the comment block
     * and its placeholder through messages to it.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case XIANSHIS:
                    have_comment.setVisibility(View.GONE);
                    zanwu_comment.setVisibility(View.VISIBLE);
                    break;
                // No break here, so this case falls into default, which only breaks.
                case XIANSHI:
                    have_comment.setVisibility(View.VISIBLE);
                    zanwu_comment.setVisibility(View.GONE);
                default:
                    break;
            }
        }
    };
    /**
     * Tops of the comment block and the detail block, read in onWindowFocusChanged; they stay 0
     * until the window first gets focus.
     */
    private int top1, top2, top3;
    /**
     * posit is the index in mColorList of the last colour tapped, -1 until one is; nameId is read
     * from the intent and only sent along with the detail request.
     */
    private int posit = -1, nameId = 0;
    /**
     * 0 until a colour and size are confirmed through the spec button (ISPAY 2); at 1 the cart and
     * buy buttons act at once on the stored selection instead of opening the popup.
     */
    private int IsAddCar = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_details);
        myApp = (MyApp) getApplication();
        // Both extras default to -1 when absent, and that value then goes into the request URL and
        // body as is.
        itemId = getIntent().getLongExtra("itemId", -1);
        nameId = getIntent().getIntExtra("nameId", -1);
        Log.i("itemId", itemId + "<-->" + nameId);
        // initView must come before the two requests, since their callbacks write into the views
        // it looks up.
        initView();
        getData();
        getShopCommentDataOkhtp();
    }

    // 初始化控件
    private void initView() {
        text_guigechose = (TextView) findViewById(R.id.text_guigechose);
        webView = (ListViewForScrollViews) findViewById(R.id.shop_webview);
        image_shopimage = (ImageView) findViewById(R.id.shop_image);
        image_shopimage.setOnClickListener(this);
        shop_name = (TextView) findViewById(R.id.shop_name);
        shop_pricenew = (TextView) findViewById(R.id.shop_privcenew);
        shop_priceold = (TextView) findViewById(R.id.shop_priceold);
        shopguige_image = (ImageView) findViewById(R.id.guige_choose);
        shopguige_image.setOnClickListener(this);
        btn_add_shopcar = (Button) findViewById(R.id.btn_add_shopcar);
        btn_add_shopcar.setOnClickListener(this);
        liji_goumai = (Button) findViewById(R.id.liji_goumai);
        liji_goumai.setOnClickListener(this);
        shopdetails_message = (ImageView) findViewById(R.id.shopdetails_message);
        shopdetails_message.setOnClickListener(this);
        shops_btn = (RadioButton) findViewById(R.id.shops_btn);
        shops_btn.setOnClickListener(this);
        shop_detail_btn = (RadioButton) findViewById(R.id.shop_detail_btn);
        shop_detail_btn.setOnClickListener(this);
        more_com_btn = (Button) findViewById(R.id.more_com_btn);
        more_com_btn.setOnClickListener(this);
        have_comment = (LinearLayout) findViewById(R.id.have_comment);
        listview_shopcom = (ListView) findViewById(R.id.listview_shopcom);
        linearLayout_shop_message = (LinearLayout) findViewById(R.id.linearlayout_shop_message);
        com_linear = (LinearLayout) findViewById(R.id.com_linear);
        zanwu_comment = (TextView) findViewById(R.id.zanwu_comment);
        linear_shop_details = (LinearLayout) findViewById(R.id.linear_shop_details);
        scrollView = (MyScrollView) findViewById(R.id.shopdetailscrollview);
        // Asks for the largest possible offset, which the scroll view limits to the bottom of its
        // content; the scroll view then takes focus itself.
        scrollView.smoothScrollTo(0, Integer.MAX_VALUE);
        scrollView.setFocusable(true);
        scrollView.setFocusableInTouchMode(true);
        scrollView.requestFocus();
    }

    /**
     * Bound in initView; opens the full comment list for the loaded item.
     */
    private Button more_com_btn;

    /**
     * 獲取用戶評論的數據
     */
    private void getShopCommentDataOkhtp() {
        String url = "http://shop.example/web/commodity/comment/list";
        // The body carries itemId narrowed to int and a fixed page of 1, so this screen only ever
        // shows the first page; an itemId above Integer.MAX_VALUE would wrap to a different
        // number.
        Map<String, Integer> map = new HashMap<>();
        map.put("itemId", (int) itemId);
        map.put("page", 1);
        OkHttp.postAsync(url, map, new OkHttp.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                ToastUtil.showS(ShopDetailsActivity.this, "请求失败！");
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                if (null != result) {
                    Log.i("resultcomment", result);
                    gson = new Gson();
                    shoplistbean = gson.fromJson(result, ShopCommentDataList.class);
                    if (null != shoplistbean) {
                        data = shoplistbean.getData();
                        // A null or empty list sends no message, so the comment block and
                        // placeholder keep the visibility they were given in the layout.
                        if (data != null && data.size() > 0) {
                            Message message = new Message();
                            if (data != null) {
                                message.what = XIANSHI;
                                // The adapter is set inside the callback, before the message that
                                // makes the comment block visible is sent.
                                shopCommentshipei();
                            } else {
                                message.what = XIANSHIS;
                            }
                            handler.sendMessage(message);
                        }
                    }
                }
            }
        });

    }

    /**
     * 現示用戶評論屬性
     */
    private void shopCommentshipei() {
        // A new adapter over the shared data list is built on every call; the trailing 0 is passed
        // to the adapter unchanged.
        shopCommentListAdapter = new ShopCommentListAdapter(this, data, 0);
        listview_shopcom.setAdapter(shopCommentListAdapter);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Runs after layout, so getTop returns real positions; each focus change reads the two
        // tops again and registers a fresh scroll listener that replaces the previous one.
        super.onWindowFocusChanged(hasFocus);
        // 獲取添加評論整個布局頂部距離
        top1 = linearLayout_shop_message.getTop();
        // 獲取商品信息部分頂部布局距離（圖片等）
        top2 = linear_shop_details.getTop();
        changScrol();
    }

    // 監聽scrollview滑動位置函數
    private void changScrol() {
        // 匿名内部類
        scrollView.setOnScrollListener(new MyScrollView.OnScrollListener() {
            @Override
            public void onScroll(int y) {
                // Exact equality: a tab is checked only when the reported offset lands exactly on
                // a section top, as after a tab tap's smoothScrollTo; offsets between or past the
                // tops leave the tabs as they are.
                if (y == top1) {
                    shops_btn.setChecked(true);
                    shops_btn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.lines_rabtn_x);
                    shop_detail_btn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                } else if (y == top2) {
                    shop_detail_btn.setChecked(true);
                    shops_btn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    shop_detail_btn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.lines_rabtn_x);
                }
            }
        });
    }

    /**
     * 從網絡上獲取數據
     */
    private void getData() {
        // itemId and nameId are concatenated into the query string unencoded.
        String shopdetail_url = "http://shop.example/web/item/itemDetail.do?itemId=" + itemId
                + "&nameId=" + nameId;
        Log.i("url", shopdetail_url);
        OkHttp.getAsync(shopdetail_url, new OkHttp.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                ToastUtil.showS(ShopDetailsActivity.this, "请求失败！");
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                Gson gson = new Gson();
                shopDetails = new ShopDetails();
                shopDetails = gson.fromJson(result, ShopDetails.class);
                Log.i("resultshopDetails", result);
                Log.i("shopDetails", shopDetails.toString());
                // Only a successful reply with non-null data fills the fields and views; otherwise
                // shopDetailData stays null, and the cart, buy, spec and more-comments handlers do
                // nothing.
                if (shopDetails.isSuccess()) {
                    shopDetailData = shopDetails.getData();
                    if (shopDetailData != null) {
                        Log.i("shopDetailData", shopDetailData.toString());
                        name = shopDetailData.getItemName();
                        Log.i("name", String.valueOf(name));
                        // Each entry becomes one colour choice in the popup and carries its own
                        // list of sizes, read by getSizeData.
                        guigex_list = shopDetailData.getSkuItem();
                        Log.i("guigex_list", guigex_list.toString());
                        stock = shopDetailData.getStock();
                        Log.i("stock", String.valueOf(stock));
                        salesPrice = shopDetailData.getSalesPrice();
                        price = shopDetailData.getPrice();
                        Log.i("salesPrice", String.valueOf(salesPrice));
                        //獲得圖片路徑
                        imagePath = shopDetailData.getImage();
                        Log.i("imagePath", String.valueOf(imagePath));
                        // All fields above are set before tetShipei runs, because it and
                        // documentPrease read shopDetailData and imagePath.
                        tetShipei();
                    }
                }

            }
        });
    }

    /**
     * 將數據和控件對應，並現示在控件上
     */
    private void tetShipei() {
        // A null or empty path shows the headimage placeholder instead of loading anything.
        if (imagePath != null && !"".equals(imagePath)) {
            if (itemId == 2150) {     // 取第一張圖片並縮略顯示
                // For this one item id the image field is read as a ';'-separated list: the text
                // before the first ';' is taken and a thumbnail suffix is appended, so
                // "a.jpg;b.jpg" loads "a.jpg" plus the suffix. The value must contain a ';', since
                // substring(0, -1) throws.
                String url = imagePath.substring(0, imagePath.indexOf(";")) + "?imageMogr2/thumbnail/!30p";
                Log.i("imagePath", imagePath);
                Glide.with(this).load(url).into(image_shopimage);
            } else {
                Glide.with(this).load(shopDetailData.getImage()).into(image_shopimage);
            }
        } else {
            image_shopimage.setImageResource(R.drawable.headimage);
        }
        shop_name.setText(shopDetailData.getItemName());
        shop_pricenew.setText("¥" + shopDetailData.getSalesPrice());
        // The old price is struck through only when the two price strings differ; the comparison
        // is textual, so "99.00" and "99" count as different. OR-ing in the strike flag keeps the
        // paint's other flags.
        if (!shopDetailData.getSalesPrice().equals(shopDetailData.getPrice())) {
            shop_priceold.setText("¥" + shopDetailData.getPrice());
            shop_priceold.getPaint().setFlags(shop_priceold.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        // The description list is built last, once shopDetailData is known to be non-null.
        documentPrease();
    }

    /**
     * 解析html文本，並加載其中的圖片
     */
    private void shopText() {
        // Each img source is opened with URL.getContent on the calling thread and decoded into a
        // Drawable bounded to its intrinsic size; an IOException returns null for that image. No
        // tag handler is given.
        Html.fromHtml(html, new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                InputStream is = null;
                try {
                    is = (InputStream) new URL(source).getContent();
                    Drawable drawable = Drawable.createFromStream(is, "src");
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    is.close();
                    return drawable;
                } catch (IOException e) {
                    return null;
                }
            }
        }, null);
    }

    /**
     * 解析HTML圖片
     */
    private void documentPrease() {
        // Every element that has a src attribute yields one entry; attr on the img elements inside
        // it, the element itself included when it is an img, returns the first value found, or an
        // empty string when the element is not an img. Width and height stay as the strings
        // written in the HTML.
        List<ShopDetailImageBean> list = new ArrayList<>();
        Document doc = Jsoup.parse(shopDetailData.getSummary());// 先解析網頁內容
        Log.i("doc", doc.toString());
        // 提取html中的圖片地址
        Elements imagestrs = doc.getElementsByAttribute("src");
        Log.i("imagestrs", imagestrs.toString());
        for (Element element : imagestrs) {
            shopDetailImageBean = new ShopDetailImageBean();
            shopDetailImageBean.setImgUrl(element.getElementsByTag("img").attr("src"));
            shopDetailImageBean.setWidth(element.getElementsByTag("img").attr("width"));
            shopDetailImageBean.setHeight(element.getElementsByTag("img").attr("height"));
            list.add(shopDetailImageBean);
        }
        Log.i("list", list.toString());
        adapter = new ShopDetailJieShaoAdapter(this, list);
        webView.setAdapter(adapter);
        // Must follow setAdapter, because the height pass reads the adapter back from the list
        // view.
        setListViewHeightBasedOnChildren(webView);
    }

    /**
     * 計算listview高度，使之在scrollview中完整現示
     *
     * @param listView
     */
    private void setListViewHeightBasedOnChildren(ListView listView) {
        // Measures each row with measure(0, 0), which leaves both dimensions unspecified, sums the
        // heights and adds one divider per gap. Example: 3 rows of 200 px with a 2 px divider give
        // 600 + 2 * 2 = 604. With no rows the sum is 0 and the divider term is negative, one
        // divider height below zero. The field adapter is reassigned to the adapter read here.
        if (listView == null) {
            return;
        }
        adapter = (ShopDetailJieShaoAdapter) listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0, len = adapter.getCount(); i < len; i++) {
            View listItem = adapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (adapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    /**
     * 將不同規格和尺碼分別放到對應的数组中
     */
    private void getGuigeData() {
        // Both lists are built anew each time the popup is built; with a null or empty sku list
        // they stay empty and no sizes are loaded.
        mColorList = new ArrayList<>();
        mSizeList = new ArrayList<>();
        if (null != guigex_list && guigex_list.size() != 0) {
            for (int i = 0; i < guigex_list.size(); i++) {
                Bean shopGuiGe = new Bean();
                shopGuiGe.setId(guigex_list.get(i).getColorId());
                shopGuiGe.setName(guigex_list.get(i).getColorName());
                shopGuiGe.setImagePath(guigex_list.get(i).getImage());
                shopGuiGe.setStock(guigex_list.get(i).getStock());
                shopGuiGe.setPrice(guigex_list.get(i).getPrice());
                shopGuiGe.setSalesPrice(guigex_list.get(i).getSalesPrice());
                // Every choice starts in state 1, the branch the click handlers take to select an
                // entry; state 0 takes the clearing branch.
                shopGuiGe.setStates(1);
                mColorList.add(shopGuiGe);
            }
            // Loads the sizes of the last picked colour, or of the first colour when none is
            // picked yet (posit -1 becomes 0).
            getSizeData(Math.max(posit, 0));
            Log.i("sssssmColorList", mColorList.toString());
            Log.i("sssssmSizeList", mSizeList.toString());
        }
    }

    /**
     * 尺碼：把第 i 個規格的尺碼放到尺碼数组中（替換原有的）
     */
    private void getSizeData(int i) {
        // The size list is cleared and refilled rather than replaced. Index i must be valid in
        // guigex_list, and every size entry carries the skuId that the cart request sends, which
        // colour entries do not.
        mSizeList.clear();
        if (guigex_list.size() > 0 && guigex_list.get(i).getSizeIds().size() > 0) {
            for (int j = 0; j < guigex_list.get(i).getSizeIds().size(); j++) {
                Bean shopSize = new Bean();
                shopSize.setId(guigex_list.get(i).getSizeIds().get(j).getSizeId());
                shopSize.setName(guigex_list.get(i).getSizeIds().get(j).getSizeName());
                shopSize.setStock(guigex_list.get(i).getSizeIds().get(j).getStock());
                shopSize.setSkuId(guigex_list.get(i).getSizeIds().get(j).getSkuId());
                shopSize.setPrice(guigex_list.get(i).getSizeIds().get(j).getPrice());
                shopSize.setSalesPrice(guigex_list.get(i).getSizeIds().get(j).getSalesPrice());
                shopSize.setStates(1);
                mSizeList.add(shopSize);
            }
            Log.i("mSizeList", i + "=" + mSizeList.toString());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add_shopcar: // 加入購物車按鈕
                // ISPAY is set before the login check, so if the login popup opens first, the spec
                // popup that login success opens still confirms as an add to cart.
                ISPAY = 0;
                // Login state is only the stored "isLogin" flag, false when it was never written.
                boolean islogins = SharedPrefsUtil.getValue(this, "isLogin", false);
                if (islogins) {
                    if (shopDetailData != null) {
                        // Opens the popup on first use; once a spec was confirmed through the spec
                        // button (IsAddCar 1) the item goes straight to the cart with the stored
                        // selection.
                        if (IsAddCar == 0) {
                            bottomWindow();
                        } else if (IsAddCar == 1) {
                            getshopData();
                        }
                    }
                } else {
                    loginPopuwindow(btn_add_shopcar);
                }
                break;
            case R.id.shop_image: // 查看商品大圖
                ArrayList<String> images = new ArrayList<String>();
                // A one-entry list with imagePath, which is null until the detail reply has
                // arrived.
                images.add(imagePath);
                Intent intent = new Intent();
                intent.setClass(this, ImagePagerActivity.class);
                intent.putStringArrayListExtra(EXTRA_IMAGE_URLS, images);
                startActivity(intent);
                break;
            case R.id.liji_goumai: // 立即購買
                ISPAY = 1;
                boolean isLogin = SharedPrefsUtil.getValue(this, "isLogin", false);
                if (isLogin) {
                    if (shopDetailData != null) {
                        if (IsAddCar == 0) {
                            bottomWindow();
                        } else if (IsAddCar == 1) {
                            lijiShoping();
                        }
                    }
                } else {
                    loginPopuwindow(liji_goumai);
                }
                break;
            case R.id.shopdetails_message: // 返回
                // MobclickAgent is told the process is ending before the activity finishes.
                MobclickAgent.onKillProcess(this);
                finish();
                break;
            case R.id.guige_choose: // 顯示可选规格,尺码
                // Confirming with ISPAY 2 neither adds nor orders; it stores the selection and
                // sets IsAddCar.
                ISPAY = 2;
                boolean login = SharedPrefsUtil.getValue(this, "isLogin", false);
                if (login) {
                    if (shopDetailData != null) {
                        bottomWindow();
                    }
                } else {
                    loginPopuwindow(shopguige_image);
                }
                break;
            case R.id.shops_btn: // 滚动至评论文本部分
                // top1 and top2 are 0 until onWindowFocusChanged has run, so an early tap scrolls
                // to the top.
                scrollView.smoothScrollTo(0, top1);
                shops_btn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.x1);
                shop_detail_btn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                break;
            case R.id.shop_detail_btn: // 滚动至商品详情文本部分
                scrollView.smoothScrollTo(0, top2);
                shops_btn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                shop_detail_btn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.x1);
                break;
            case R.id.more_com_btn:
                if (shopDetailData != null) {
                    Intent intents = new Intent();
                    // The item id sent on is the one from the detail reply, not the intent extra.
                    intents.putExtra("itemId", shopDetailData.getItemId());
                    intents.setClass(this, ShopsCommentActivity.class);
                    startActivity(intents);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 選擇規格尺碼的弹窗
     */
    private void bottomWindow() {
        // Returns while any popup sharing the field is showing; otherwise a new popup is inflated
        // on each call, so the grids, quantity and listeners start fresh.
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        } else {
            WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
            LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(R.layout.popup_layout, null);
            //设置尺寸
            popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            // A background drawable is set together with setOutsideTouchable(true) so that taps
            // outside the popup dismiss it.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            int[] location = new int[2];
            shopguige_image.getLocationOnScreen(location);
            // 在屏幕底部居中显示
            popupWindow.showAtLocation(shopguige_image, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, location[0], 0);
            popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
            iv_pic = (ImageView) layout.findViewById(R.id.iv_pic);
            if (null != shopDetailData.getImage()) {
                ImageLoader.getInstance().displayImage(shopDetailData.getImage(), iv_pic);
            }
            tv_name = (TextView) layout.findViewById(R.id.tv_name);
            tv_sku = (TextView) layout.findViewById(R.id.tv_sku);
            tv_sku_stock = (TextView) layout.findViewById(R.id.tv_sku_stock);
            tv_sub = (TextView) layout.findViewById(R.id.tv_sub);
            tv_num = (TextView) layout.findViewById(R.id.tv_num);
            tv_add = (TextView) layout.findViewById(R.id.tv_add);
            tv_queding_add = (TextView) layout.findViewById(R.id.queding_addshopcart);
            gv_color = (GridView) layout.findViewById(R.id.gv_color);
            gv_size = (GridView) layout.findViewById(R.id.gv_size);
            Log.i("xinxi", name + stock + salesPrice);
            if (shopDetailData == null) {
                return;
            }
            tv_sku_stock.setText(String.valueOf(stock));
            tv_name.setText(shopDetailData.getItemName());
            // The starting quantity is parsed from the layout's text in tv_num, so that text must
            // be an integer.
            number = Integer.parseInt(tv_num.getText().toString());
            tv_sub.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The quantity never drops below 1 through this button.
                    if (number == 1) {
                        return;
                    }
                    number--;            //自減
                    tv_num.setText(String.valueOf(number));
                }
            });

            tv_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    number++;
                    // The ceiling is stock2 once a size is picked, otherwise the item's total
                    // stock. Example: stock2 is 3 and number is 3; a tap raises it to 4, which
                    // exceeds 3, so it goes back to 3 and a toast is shown.
                    if (number > (TextUtils.isEmpty(size) ? stock : stock2)) {
                        number--;
                        Toast.makeText(ShopDetailsActivity.this, "对不起，该商品库存量不足，请重新选择！", Toast.LENGTH_SHORT).show();
                    } else {
                        tv_num.setText(String.valueOf(number));
                    }

                }
            });
            // 给颜色,尺寸gridview添加数据
            if (shopDetailData == null) {
                return;
            }
            // Only the names are reset here; colorId, sizeId, skuId, stock1 and stock2 keep their
            // last values until a new pick, and posit keeps the last colour index.
            color = "";
            size = "";
            // Must run before the adapters are built, because it replaces both lists.
            getGuigeData();
            tv_sku_stock.setText(String.valueOf(stock));
            tv_name.setText(shopDetailData.getItemName());     // 商品名称
            skuColorAdapter = new SkuAdapter(mColorList, this);    // 适配器
            gv_color.setAdapter(skuColorAdapter);
            skuColorAdapter.setItemClickListener(new SkuAdapter.onItemClickListener() {
                @Override
                public void onItemClick(Bean bean, int position) {
                    // The colour's image is shown when its path is not an empty string, otherwise
                    // the launcher icon. The stock label only switches to stock1 when it is below
                    // the total stock.
                    if (mColorList.size() == 0) {
                        return;
                    }
                    if (!"".equals(mColorList.get(position).getImagePath())) {
                        ImageLoader.getInstance().displayImage(mColorList.get(position).getImagePath(), iv_pic);
                    } else {
                        iv_pic.setImageResource(R.mipmap.ic_launcher);
                    }
                    color = bean.getName();
                    colorId = bean.getId();
                    stock1 = bean.getStock();
                    if (stock1 < stock) {
                        tv_sku_stock.setText(String.valueOf(stock1));
                    }
                    price = bean.getPrice();
                    salesPrice = bean.getSalesPrice();
                    posit = position;
                    // Rebuilds the sizes from the tapped colour and clears the size name, so any
                    // earlier size pick is dropped and must be made again.
                    getSizeData(position);  // the sizes of this colour; the size is picked again among them
                    skuSizeAdapter.notifyDataSetChanged();
                    size = "";
                    // In state 0 both selections are cleared and the label goes back to asking for
                    // colour and size; in state 1 the tapped colour is marked, and because size
                    // was just cleared the label asks for a size and shows stock1.
                    switch (bean.getStates()) {
                        case 0:
                            mSizeList = DataUtil.clearAdapterStates(mSizeList);
                            skuSizeAdapter.notifyDataSetChanged();
                            mColorList = DataUtil.clearAdapterStates(mColorList);
                            skuColorAdapter.notifyDataSetChanged();
                            color = "";
                            tv_sku.setText("请选择尺码,颜色分类");
                            tv_sku_stock.setText(String.valueOf(stock));
                            break;
                        case 1:
                            mColorList = DataUtil.updateAdapterStates(mColorList, 0, position);
                            skuColorAdapter.notifyDataSetChanged();
                            if (!TextUtils.isEmpty(size)) {
                                tv_sku.setText("规格:" + color + " 尺寸:" + size + "  ¥" + salesPrice);
                                tv_sku_stock.setText(String.valueOf(stock2));
                            } else {
                                tv_sku.setText("请选择尺寸");
                                tv_sku_stock.setText(String.valueOf(stock1));
                            }
                            break;
                    }
                }
            });
            // The size adapter is built after the colour listener is set but before either grid
            // can be tapped, so the colour handler's use of skuSizeAdapter finds it set. posit is
            // the last colour index or -1.
            skuSizeAdapter = new SkuAdapter(mSizeList, this, posit);
            gv_size.setAdapter(skuSizeAdapter);
            skuSizeAdapter.setItemClickListener(new SkuAdapter.onItemClickListener() {
                @Override
                public void onItemClick(Bean bean, int position) {
                    // Stores the size's name, ids, stock and prices, which replace the colour's
                    // prices. When stock2 is below the total stock, the label first shows the
                    // smaller of stock2 and stock1. Example: total 20, stock1 8, stock2 5 shows 5;
                    // with stock2 12 it shows 8, and state 1 with a colour then shows stock2.
                    if (mSizeList.size() == 0) {
                        return;
                    }
                    size = bean.getName();
                    sizeId = bean.getId();
                    skuId = bean.getSkuId();
                    stock2 = bean.getStock();
                    if (stock2 < stock) {
                        if (stock2 < stock1) {
                            tv_sku_stock.setText(String.valueOf(stock2));
                        } else {
                            tv_sku_stock.setText(String.valueOf(stock1));
                        }
                    }
                    price = bean.getPrice();
                    salesPrice = bean.getSalesPrice();
                    switch (bean.getStates()) {
                        // State 0 clears both grids and the size name; if a colour was picked it
                        // is marked again by name and the label asks for a size with stock1,
                        // otherwise it asks for both with the total stock.
                        case 0:
                            mSizeList = DataUtil.clearAdapterStates(mSizeList);
                            skuSizeAdapter.notifyDataSetChanged();
                            mColorList = DataUtil.clearAdapterStates(mColorList);
                            skuColorAdapter.notifyDataSetChanged();
                            size = "";
                            if (!TextUtils.isEmpty(color)) {
                                tv_sku.setText("请选择尺码");
                                tv_sku_stock.setText(String.valueOf(stock1));
                                mColorList = DataUtil.setAdapterStates(
                                        mColorList, color);
                                skuColorAdapter.notifyDataSetChanged();
                            } else {
                                tv_sku_stock.setText(String.valueOf(stock));
                                tv_sku.setText("请选择尺码,颜色分类");
                            }
                            break;
                        // State 1 marks the tapped size; the full colour, size and price line
                        // appears only when a colour is also picked.
                        case 1:
                            mSizeList = DataUtil.updateAdapterStates(mSizeList, 0, position);
                            skuSizeAdapter.notifyDataSetChanged();
                            if (!TextUtils.isEmpty(color)) {
                                tv_sku.setText("规格:" + color + " 尺寸:" + size + "  ¥" + salesPrice);
                                tv_sku_stock.setText(String.valueOf(stock2));
                            } else {
                                tv_sku.setText("请选择颜色分类");
                                tv_sku_stock.setText(String.valueOf(stock));
                            }
                            break;
                    }
                }
            });
            // 弹窗 确定按钮
            tv_queding_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(ShopDetailsActivity.this, "AddCart");
                    // Add and buy need both names non-empty and stock2 above 0. The popup is
                    // dismissed after every branch, including ones that only show a toast, so a
                    // failed check means reopening it.
                    if (ISPAY == 0) {
                        if (null != color && !"".equals(color) && null != size && !"".equals(size)) {
                            if (stock2 > 0) {
                                getshopData();
                            } else {
                                ToastUtil.showS(ShopDetailsActivity.this, "该商库存不足！");
                            }
                        } else {
                            ToastUtil.showS(ShopDetailsActivity.this, "请选择颜色尺码！");
                        }
                    } else if (ISPAY == 1) {
                        if (null != color && !"".equals(color) && null != size && !"".equals(size)) {
                            if (stock2 > 0) {
                                lijiShoping();
                            } else {
                                ToastUtil.showS(ShopDetailsActivity.this, "该商库存不足！");
                            }
                        } else {
                            ToastUtil.showS(ShopDetailsActivity.this, "请选择颜色尺码！");
                        }
                    } else if (ISPAY == 2) {
                        if (null != color && !"".equals(color) && null != size && !"".equals(size)) {
                            // Only the spec button's flow sets IsAddCar, which makes later cart
                            // and buy taps skip the popup.
                            IsAddCar = 1;
                            text_guigechose.setText("已选规格：颜色:" + color + ",尺码:" + size);
                        } else {
                            ToastUtil.showS(ShopDetailsActivity.this, "请选择颜色尺码！");
                        }
                    }
                    popupWindow.dismiss();
                }
            });
        }
    }

    /**
     * 立即購買
     */
    private void lijiShoping() {
        // Fills an order item from the current selection. Commas are stripped from both prices, so
        // "1,299.00" becomes "1299.00". The image is the picked colour's when posit is a valid
        // index in mColorList, otherwise the item's image. The bean travels as an intent extra
        // next to ISCLEAN 3.
        ShoppingCartBean shopbean = new ShoppingCartBean();
        shopbean.setItemName(shopDetailData.getItemName());
        Log.i("sssssssss", shopDetailData.getItemName());
        shopbean.setColorName(color);
        shopbean.setSizeName(size);
        shopbean.setItemId(itemId);
        shopbean.setSizeId(sizeId);
        shopbean.setColorId(colorId);
        shopbean.setNumber(number);
        shopbean.setShopId(shopDetailData.getShopId());
        shopbean.setSkuId(skuId);
        shopbean.setPrice(price.replace(",", ""));
        String salsestr = salesPrice.replace(",", "");
        shopbean.setSalesPrice(salsestr);
        Log.i("salsestr", salsestr);
        String image = (posit >= 0 && posit < mColorList.size()) ? mColorList.get(posit).getImagePath() : shopDetailData.getImage();
        shopbean.setImage(image);
        Log.i("bbbbbbbbbbb", String.valueOf(image));
        Intent intentpay = new Intent();
        intentpay.setClass(ShopDetailsActivity.this, MakeSureFirmOrderActivity.class);
        intentpay.putExtra("ISCLEAN", 3);
        intentpay.putExtra("shopbean", shopbean);
        startActivity(intentpay);
    }

    /**
     * Asks the user to log in; the positive button opens MainActivity with is_login set to true
     * and finishes this activity, the negative one only closes the dialog.
     */
    private void dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this); // 首先得到对话框的构造器
        builder.setMessage("此功能登录后才能使用哦！");
        builder.setPositiveButton("登录", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.putExtra("is_login", true);
                intent.setClass(ShopDetailsActivity.this, MainActivity.class);
                startActivity(intent);
                MobclickAgent.onKillProcess(ShopDetailsActivity.this);
                finish();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * 添加購物車
     */
    private void getshopData() {
        Log.i("shopDetails", shopDetails.toString());
        Log.i("shopDetailData", shopDetailData.toString());
        // The label is updated before the checks below, so it shows the selection even when the
        // request is not sent.
        text_guigechose.setText("已选规格：颜色:" + color + ",尺码:" + size);
        // userId comes from preferences, -1 when no user was stored.
        userId = SharedPrefsUtil.getValue(this, "userId", -1);
        if (shopDetailData != null) {
            // The quantity is read again from the popup's text, and salesPrice is reset to the
            // item-level price, dropping any colour or size price.
            number = Integer.parseInt(tv_num.getText().toString());
            salesPrice = shopDetailData.getSalesPrice();
            if (TextUtils.isEmpty(color) || TextUtils.isEmpty(size)) {
                Toast.makeText(ShopDetailsActivity.this, "颜色尺寸为空", Toast.LENGTH_SHORT).show();
            } else {
                // Only userId, itemId, number and skuId are sent; e.g. user 7, item 100, quantity
                // 2 and sku 55 give "?userId=7&itemId=100&number=2&skuId=55". Colour and size
                // names are not part of the request.
                String sgoppstr = "?userId=" + userId + "&itemId=" + itemId + "&number=" + number + "&skuId=" + skuId;
                String getshopData_url = "http://shop.example/web/shop/cart/add" + sgoppstr;
                Log.i("url", getshopData_url);
                // 加入購物車
                addSgoppingcarOkhtp(getshopData_url);
            }
        }
    }

    /**
     * 加入購物車請求網絡
     *
     * @param getshopData_url
     */
    private void addSgoppingcarOkhtp(String getshopData_url) {
        OkHttp.getAsync(getshopData_url, new OkHttp.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                Toast.makeText(ShopDetailsActivity.this, "请求失败！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                Log.i("addcarResult", result);
                if (null != result) {
                    Gson gson = new Gson();
                    // The reply is parsed into IsSuccess, and a toast reports success, a failure
                    // flag, a null parse or a null reply.
                    IsSuccess isa = gson.fromJson(result, IsSuccess.class);
                    if (isa != null) {
                        if (isa.isSuccess()) {
                            Toast.makeText(ShopDetailsActivity.this, "添加成功！", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(ShopDetailsActivity.this, "添加失败！", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(ShopDetailsActivity.this, "请求返回失败！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(ShopDetailsActivity.this, "请求result返回失败！", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    // 没登录时弹窗
    private void loginPopuwindow(View view) {
        // Shares the popup field with the spec popup, so it returns while either is showing. The
        // login layout fills the screen, outside taps do not dismiss it, and only the close image
        // does.
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        } else {
            WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
            RelativeLayout layout = (RelativeLayout) getLayoutInflater().inflate(R.layout.activity_login, null);
            //设置尺寸
            popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(false);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            // 在屏幕底部居中显示
            popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, location[0], 0);
            popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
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
    }

    // 获取验证码
    private void getDatas() {
        // The code request goes out only for a non-empty field that passes isPhone; the send
        // button then starts its countdown and becomes clickable again with new text when it
        // finishes.
        if (!TextUtils.isEmpty(edit_useradmain.getText().toString())) {
            if (isPhone(edit_useradmain.getText().toString())) {
                phone_number = edit_useradmain.getText().toString();
                Log.i("phone_number", phone_number);
                getYanzhengmaOkhtp();
                CountDownButtonHelper helper = new CountDownButtonHelper(btn_send, "waitting", 60, 1);
                helper.setOnFinishListener(new CountDownButtonHelper.OnFinishListener() {
                    @Override
                    public void finish() {
                        btn_send.setClickable(true);
                        btn_send.setText("again");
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

    // 获取验证码
    private void getYanzhengmaOkhtp() {
        // The phone number captured in getDatas goes into the query unencoded.
        String url = "https://shop.example/web/item/tel.do?tel=" + phone_number;
        OkHttp.getAsync(url, new OkHttp.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                if (null != result) {
                    // The whole reply text is kept as the expected code; a null reply leaves the
                    // previous value in place.
                    yanzheng_num = result;
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                ToastUtil.showS(ShopDetailsActivity.this, "请求失败！");
            }
        });
    }

    // 登录
    private void userLoginOkhtp() {
        // Checks in order: phone field not empty, a code reply received, typed text equal to that
        // reply character for character. The lookup then uses phone_number from the code request,
        // not what the field holds now.
        if (!TextUtils.isEmpty(edit_useradmain.getText().toString())) {
            if (null != yanzheng_num) {
                if (null != edit_yanzhengma.getText().toString() && yanzheng_num.equals(edit_yanzhengma.getText().toString())) {
                    String urls = "https://shop.example/web/item/queryUserIdByTel.do?tel=" + phone_number;
                    OkHttp.getAsync(urls, new OkHttp.DataCallBack() {
                        @Override
                        public void requestFailure(Request request, IOException e) {
                            Toast.makeText(ShopDetailsActivity.this, "登录失败！！", Toast.LENGTH_SHORT).show();
                            popupWindow.dismiss();
                        }

                        @Override
                        public void requestSuccess(String result) throws Exception {
                            if (null != result) {
                                Gson gson = new Gson();
                                userLogin = gson.fromJson(result, UserLogin.class);
                                // Login counts only when the reply says success and the user id is
                                // above 0. The popup is dismissed before bottomWindow runs, since
                                // bottomWindow returns early while the shared popup is still
                                // showing.
                                if (userLogin.isSuccess() && userLogin.getUserId() > 0) {
                                    userId = userLogin.getUserId();
                                    userPhone = userLogin.getPhone();
                                    userUnick = userLogin.getUnick();
                                    SharedPrefsUtil.putValue(ShopDetailsActivity.this, "isLogin", true);
                                    SharedPrefsUtil.putValue(ShopDetailsActivity.this, "userId", userId);
                                    SharedPrefsUtil.putValue(ShopDetailsActivity.this, "userPhone", userPhone);
                                    SharedPrefsUtil.putValue(ShopDetailsActivity.this, "userUnick", userUnick);
                                    popupWindow.dismiss();
                                    if (shopDetailData != null) {
                                        bottomWindow();
                                    }
                                } else {
                                    Toast.makeText(ShopDetailsActivity.this, "用户不存在！！", Toast.LENGTH_SHORT).show();
                                    popupWindow.dismiss();
                                }
                            } else {
                                Toast.makeText(ShopDetailsActivity.this, "result为null！！", Toast.LENGTH_SHORT).show();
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

    private boolean isPhone(String str) {
        // matches() needs the whole string to fit: a '1' followed by exactly ten digits, eleven
        // characters in all. "12345678901" passes; the same digits with a leading "+" or a space
        // do not.
        Pattern pattern = Pattern.compile("1[0-9]{10}");
        if (pattern.matcher(str).matches()) {
            return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the onPause call below so MobclickAgent sees each resume and pause of this
        // activity.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
