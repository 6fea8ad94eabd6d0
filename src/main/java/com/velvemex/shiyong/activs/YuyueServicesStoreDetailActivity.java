/*
 * Shows a paged list of shops for the stored city and lets the user narrow it by service type,
 * distance or area, or search it by shop name. Each shop-list reply is copied into listss, the one
 * list behind the shop adapter. The full-list loader hands off to the handler, whose SAS case
 * builds that adapter and wires pull-to-refresh and item taps, so refresh and load-more only start
 * after a first successful load. Picking a filter in either drop-down panel stores it in a field
 * and sends SASS, which empties listss, resets page to 1 and reloads with every stored filter.
 * Pull-to-refresh reloads page 1, load-more appends the next page while page is below the server's
 * page count, and tapping a shop opens its detail screen.
 */
package com.velvemex.shiyong.activs;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.androidkun.PullToRefreshRecyclerView;
import com.androidkun.callback.PullToRefreshListener;
import com.google.gson.Gson;
import com.velvemex.shiyong.R;
import com.velvemex.shiyong.adapters.AbstractSpinerAdapter;
import com.velvemex.shiyong.adapters.SelectotServiceLisViewAdapter;
import com.velvemex.shiyong.adapters.ServiceChoseListAdapter;
import com.velvemex.shiyong.adapters.YuyueServicesListViewAdapter;
import com.velvemex.shiyong.bean.StreetResult;
import com.velvemex.shiyong.bean.XiangmuChoseData;
import com.velvemex.shiyong.bean.XiangmuChoseResult;
import com.velvemex.shiyong.classss.ServicesDetails;
import com.velvemex.shiyong.classss.ServicesYuyueDetail;
import com.velvemex.shiyong.classss.ServicesYuyues;
import com.velvemex.shiyong.ui.SearchView;
import com.velvemex.shiyong.utilss.OkHttp;
import com.velvemex.shiyong.utilss.SharedPrefsUtil;
import com.velvemex.shiyong.utilss.SpinerPopWindow;
import com.velvemex.shiyong.utilss.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * 预约服务模块    店铺列表界面。
 */

public class YuyueServicesStoreDetailActivity extends BaseActivity implements View.OnClickListener, PullToRefreshListener, AbstractSpinerAdapter.IOnItemSelectListener, YuyueServicesListViewAdapter.OnItemClickListener, SelectotServiceLisViewAdapter.DanxuanInterface, ServiceChoseListAdapter.DanxuanInterface {
    private PullToRefreshRecyclerView yuyue_storemessage_listview;
    /**
     * list holds the last page parsed from a reply. listss is what the adapter shows and is
     * refilled in place with clear and add, so the adapter keeps seeing the same object.
     */
    private List<ServicesYuyueDetail> list, listss, resultList;
    private YuyueServicesListViewAdapter adapter;
    /**
     * page is the 1-based number of the last page asked for. pageCout is the total from the latest
     * shop-list reply; it starts at 1, so load-more refuses until a reply raises it.
     */
    private int page = 1;
    private final int pageSize = 20;
    private int pageCout = 1;
    private ServicesYuyues servicesYuyues;
    private ServicesDetails servicesDetails;
    private ServicesYuyueDetail servicesYuyueDetail;
    private ImageView backsss;
    private TextView store_text_datanull;
    private EditText search_et_input;
    private ListView serv_listview;
    private LinearLayout data_nulls;
    private ImageView search_iv_delete;
    private RadioButton service_radiobtn;
    private ListView item_chose_listview;
    private RadioButton text_fujin;
    private RadioButton text_area;
    private RadioButton location_radiobtn;
    private LinearLayout framelayout_location;
    private List<String> data, fujinlist;
    private SelectotServiceLisViewAdapter adapterservice;
    private StreetResult streetResult;
    private List<String> spiner_list = new ArrayList<>();
    private String services, city;
    private SpinerPopWindow mSpinerPopWindow;
    private static int DEFAULT_HINT_SIZE = 4;
    private static int hintSize = DEFAULT_HINT_SIZE;
    private XiangmuChoseResult xiangmuChoseResult;
    private List<XiangmuChoseData> xiangmuList;
    private XiangmuChoseData xiangmuChoseData;
    private ServiceChoseListAdapter adapterchoseService;
    /**
     * true means that panel is closed, so the next tap on its button opens it. Each panel button
     * sets the other panel's flag back to true, and the choice callbacks set their own flag back
     * to true after closing the panel.
     */
    private boolean isFlag = true, isFlag1 = true;
    private int attrserviceId;
    private SearchView searchView;
    private List<String> serviceList;
    private String dric;
    private ArrayAdapter<String> autoCompleteAdapter;
    private ArrayAdapter<String> hintAdapter;
    private List<String> autoCompleteData;
    private List<String> hintData;
    private String attributeId;
    /**
     * Message codes for the handler: SAS attaches a fresh adapter, SASS clears the list and
     * reloads with the current filters.
     */
    private final int SA = 10, SAS = 11, SASS = 12;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SA:
                    ToastUtil.showS(YuyueServicesStoreDetailActivity.this, "没有更多数据了");
                    break;
                case SAS:
                    shipei();
                    break;
                case SASS:
                    // Clearing and notifying before the new request keeps results from the old
                    // filter off screen while the reply is pending.
                    if (listss != null) {
                        listss.clear();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                    // Restarting at page 1 makes a later load-more continue from the first page of
                    // the new filter.
                    page = 1;
                    // The chosen distance, service and area stay, so later refresh and load-more
                    // requests ask for the same filtered list.
                    getStoreDetailsOkhtp();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yuyue_services_store_detail);
        Intent i = getIntent();
        attributeId = i.getStringExtra("attributeId");
        // The city is read from shared preferences with a fixed fallback, and it is sent with
        // every shop, search and street request.
        city = SharedPrefsUtil.getValue(this, "city", "义乌市");
        // When nothing is stored these keep the "0" field defaults.
        longitude = SharedPrefsUtil.getValue(this, "longitude", longitude);
        latitude = SharedPrefsUtil.getValue(this, "latitude", latitude);
        Log.i("经纬度", longitude + "_" + latitude);
        // status comes from the launching intent with 0 as default and is sent as the status
        // parameter of all three shop-list URLs.
        status = getIntent().getIntExtra("status", 0);
        yuyue_storemessage_listview = (PullToRefreshRecyclerView) findViewById(R.id.yuyue_storemessage_listview);
        backsss = (ImageView) findViewById(R.id.backsss);
        backsss.setOnClickListener(this);
        search_et_input = (EditText) findViewById(R.id.search_et_input);
        data_nulls = (LinearLayout) findViewById(R.id.data_nulls);
        serv_listview = (ListView) findViewById(R.id.ser_listview);
        search_iv_delete = (ImageView) findViewById(R.id.search_iv_delete);
        search_iv_delete.setOnClickListener(this);
        service_radiobtn = (RadioButton) findViewById(R.id.service_radiobtn);
        service_radiobtn.setOnClickListener(this);
        item_chose_listview = (ListView) findViewById(R.id.item_chose_listview);
        text_fujin = (RadioButton) findViewById(R.id.text_fujin);
        text_fujin.setOnClickListener(this);
        text_area = (RadioButton) findViewById(R.id.text_area);
        text_area.setOnClickListener(this);
        location_radiobtn = (RadioButton) findViewById(R.id.location_radiobtn);
        location_radiobtn.setOnClickListener(this);
        framelayout_location = (LinearLayout) findViewById(R.id.framelayout_location);
        store_text_datanull = (TextView) findViewById(R.id.store_text_datanull);
        // This placeholder stays until a reply either hides the data_nulls layout or swaps in the
        // not-opened text.
        store_text_datanull.setText("正在加载数据......");
        listss = new ArrayList<>();
        // The empty view fills the list area whenever the adapter has no items.
        View emptyView = View.inflate(this, R.layout.layout_empty_view, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        yuyue_storemessage_listview.setEmptyView(emptyView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        yuyue_storemessage_listview.setLayoutManager(linearLayoutManager);
        // Filling the distance options first means the location panel has content before any area
        // request is made.
        putFujinData();
        getStoreDetailsOkhtp();
        // The watcher fires a name search on every edit, not only on the search key.
        search_et_input.addTextChangedListener(new EditChangedListener());
        search_et_input.setOnClickListener(YuyueServicesStoreDetailActivity.this);
        // 软键盘搜索键
        search_et_input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search key starts a search, but true is returned for every action, so
                // all editor actions are consumed here.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String msg = search_et_input.getText().toString();
                    getResultData(msg);
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    // toggleSoftInput flips keyboard visibility; after a search key press the
                    // keyboard is open, so this closes it.
                    inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
                return true;
            }
        });
    }

    /**
     * Empties listss and starts a name search whose reply refills it later. When listss is still
     * null, it is created and no request is sent. An existing adapter is notified at once, so the
     * cleared list shows while the reply is pending.
     */
    private void getResultData(String result) {
        if (listss == null) {
            listss = new ArrayList<>();
        } else {
            listss.clear();
            // The request is asynchronous, so this log shows the list before the reply has filled
            // it.
            searchcftOkhtp(result);
            Log.i("resultList", listss.toString());
        }
        if (adapter == null) {
            adapter = new YuyueServicesListViewAdapter(this, listss);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Posts the shop-name text and city as string fields and pageSize as an integer field. No page
     * number is sent, and load-more never goes through this search.
     */
    private void searchcftOkhtp(String result) {
        Map<String, String> mapString = new HashMap<>();
        mapString.put("shopsName", result);
        mapString.put("city", city);
        Map<String, Integer> mapInteger = new HashMap<>();
        mapInteger.put("pageSize", pageSize);
        OkHttp.postAsyncs("http://www.shop-service.example/web/shopsName/list", mapString, mapInteger, new OkHttp.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                ToastUtil.showS(YuyueServicesStoreDetailActivity.this, "请求失败");
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                Log.i("result", result);
                Gson gson = new Gson();
                servicesYuyues = gson.fromJson(result, ServicesYuyues.class);
                if (servicesYuyues.isSuccess()) {
                    servicesDetails = servicesYuyues.getData();
                    if (servicesDetails != null && servicesDetails.isSuccess()) {
                        // An empty result sends no toast and leaves listss as getResultData
                        // cleared it.
                        if (servicesDetails.getResult().size() > 0) {
                            if (list != null) {
                                list.clear();
                            }
                            list = servicesDetails.getResult();
                            if (list != null && list.size() > 0) {
                                Log.i("list", list.toString());
                                if (listss != null && listss.size() > 0) {
                                    listss.clear();
                                }
                                // Copying item by item keeps listss as the adapter's backing
                                // object instead of swapping in the reply's list.
                                for (ServicesYuyueDetail s : list) {
                                    listss.add(s);
                                }
                                adapter.notifyDataSetChanged();
                                Log.i("listss", listss.toString());
                            } else {
                                ToastUtil.showS(YuyueServicesStoreDetailActivity.this, "暂无数据！");
                            }
                        }
                    }
                } else {
                    ToastUtil.showS(YuyueServicesStoreDetailActivity.this, servicesYuyues.getMassage());
                }

            }

        });
    }

    /**
     * Runs on each SAS message and builds a new adapter around the same listss, replacing any
     * earlier one. Registering the pull listener here is what lets refresh and load-more use
     * adapter safely.
     */
    private void shipei() {
        Log.i("listss的大小-->", listss.size() + "");
        adapter = new YuyueServicesListViewAdapter(this, listss);
        adapter.setmOnItemClickListener(this);
        yuyue_storemessage_listview.setAdapter(adapter);
        yuyue_storemessage_listview.displayLastRefreshTime(true);
        yuyue_storemessage_listview.setPullToRefreshListener(this);
    }

    /**
     * serviceNmae holds the chosen service's attribute id as text and is empty until a service is
     * picked.
     */
    private String serviceNmae = "";
    /**
     * juliName is the chosen distance label and fujinName the chosen area name. Neither is cleared
     * when the other is set, so both can be sent together.
     */
    private String fujinName = "", juliName = "";
    private String longitude = "0", latitude = "0";

    /**
     * 商户列表数据接口。
     */
    private void getStoreDetailsOkhtp() {
        // The latitude goes out under the dimensionality parameter. The filter fields go in as
        // they are, so a distance label is sent as its display text.
        String url = "http://www.shop-service.example/web/allShop/list" + "?city="+city+"&longitude=" + longitude + "&dimensionality=" + latitude + "&serviceType=" + serviceNmae + "&distance=" + juliName
            + "&status=" + status + "&businessCircle=" + fujinName
            + "&page=" + page + "&pageSize=" + pageSize;
        Log.i("allshopurl", url);
        OkHttp.getAsync(url, new OkHttp.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                Toast.makeText(YuyueServicesStoreDetailActivity.this, "失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                Log.i("allshopresult", result);
                Gson gson = new Gson();
                servicesYuyues = gson.fromJson(result, ServicesYuyues.class);
                if (servicesYuyues != null && servicesYuyues.isSuccess()) {
                    // Saving the page count here sets the bound that onLoadMore checks.
                    pageCout = servicesYuyues.getPageCount();

                    servicesDetails = servicesYuyues.getData();
                    if (servicesDetails != null) {
                        if (servicesDetails.isSuccess()) {
                            if (servicesDetails.getResult().size() > 0) {
                                if (list != null) {
                                    list.clear();
                                }
                                list = servicesDetails.getResult();
                                if (list != null && list.size() > 0) {
                                    Log.i("list", list.toString());
                                    // Clear-then-add replaces the shown shops with this page,
                                    // keeping the same listss object.
                                    if (listss != null) {
                                        listss.clear();
                                    }
                                    for (ServicesYuyueDetail s : list) {
                                        listss.add(s);
                                    }

                                    if (listss != null && listss.size() > 0) {
                                        yuyue_storemessage_listview.setVisibility(View.VISIBLE);
                                        data_nulls.setVisibility(View.GONE);
                                        // The adapter is built through the handler instead of
                                        // directly here, so it is created on the looper the
                                        // handler was made on, the activity's main thread.
                                        Message message = new Message();
                                        message.what = SAS;
                                        handler.sendMessage(message);
                                    }

                                    Log.i("listss", listss.toString());
                                } else {
                                    ToastUtil.showS(YuyueServicesStoreDetailActivity.this, "暂无数据！");
                                    yuyue_storemessage_listview.setVisibility(View.GONE);
                                    data_nulls.setVisibility(View.VISIBLE);
                                    store_text_datanull.setText("该地区暂未开通");
                                }
                            }
                        }
                    } else {
                        yuyue_storemessage_listview.setVisibility(View.GONE);
                        data_nulls.setVisibility(View.VISIBLE);
                        store_text_datanull.setText("该地区暂未开通");
                    }
                } else {
                    if (servicesYuyues != null) {
                        ToastUtil.showS(YuyueServicesStoreDetailActivity.this, servicesYuyues.getMassage());
                    }
                    yuyue_storemessage_listview.setVisibility(View.GONE);
                    data_nulls.setVisibility(View.VISIBLE);
                    store_text_datanull.setText("该地区暂未开通");
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backsss:
                // The analytics agent is told the process is ending before the screen closes.
                MobclickAgent.onKillProcess(this);
                finish();
                break;
            case R.id.search_iv_delete:
                // Setting empty text fires the watcher, so a name search with an empty string is
                // sent as well as the full-list request below; whichever reply is handled last
                // fills listss.
                search_et_input.setText("");
                search_iv_delete.setVisibility(View.GONE);
                listss.clear();
                getStoreDetailsOkhtp();
                break;
            case R.id.service_radiobtn:
                // The service panel is shown first and hidden again below when it was already
                // open, giving a toggle.
                serv_listview.setVisibility(View.VISIBLE);
                framelayout_location.setVisibility(View.GONE);
                if (isFlag1) {
                    isFlag1 = !isFlag1;
                    serv_listview.setVisibility(View.VISIBLE);
                    Log.i("isFlag1", isFlag1 + "");
                    // The service list is fetched again on every opening, not cached.
                    serviceListview();
                } else {
                    serv_listview.setVisibility(View.GONE);
                    isFlag1 = !isFlag1;
                }
                // The location panel was just hidden, so its flag is reset to make its next tap
                // open it.
                if (!isFlag) {
                    isFlag = true;
                }
                break;
            case R.id.location_radiobtn:
                // Unlike the service panel, opening the location panel sends no request; its
                // options were filled by putFujinData or putAreaData.
                framelayout_location.setVisibility(View.VISIBLE);
                serv_listview.setVisibility(View.GONE);
                if (isFlag) {//首先判断当前的isFlag标识位的值
                    isFlag = !isFlag;
                    framelayout_location.setVisibility(View.VISIBLE);
                    Log.i("isFlag", isFlag + "");
                } else {
                    framelayout_location.setVisibility(View.GONE);
                    isFlag = !isFlag;
                }
                if (!isFlag1) {
                    isFlag1 = true;
                }
                break;
            // These two tabs inside the location panel switch its choice list between distance
            // options and area names.
            case R.id.text_fujin:
                putFujinData();
                break;
            case R.id.text_area:
                putAreaData();
                break;
        }
    }

    //附近选项
    private void putFujinData() {
        // Positions in this list are the idd values daChose receives in mode 0; for example idd 1
        // gives the label 1000米.
        fujinlist = new ArrayList<>();
        fujinlist.add("不限");
        fujinlist.add("1000米");
        fujinlist.add("2000米");
        fujinlist.add("3000米");
        Log.i("fujinlist", fujinlist.toString());
        // Mode 0 marks these as distance choices.
        choseShipei(fujinlist, 0);
    }

    //区域列表
    private void putAreaData() {
        // Fetches the street or area names for the current city to fill the location panel in mode
        // 1.
        String UrlStreet = "http://www.shop-service.example/web/address/street" + "?city="+city;
        Log.i("StreetUrl", UrlStreet);
        OkHttp.getAsync(UrlStreet, new OkHttp.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                ToastUtil.showS(YuyueServicesStoreDetailActivity.this, "请求失败！");
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                Log.i("StreetResult", result);
                Gson gson = new Gson();
                streetResult = gson.fromJson(result, StreetResult.class);
                if (streetResult != null) {
                    if (streetResult.isSuccess()) {
                        data = streetResult.getData();
                        if (data != null && data.size() > 0) {
                            // data is kept in a field because daChose reads the chosen name from
                            // it by index.
                            choseShipei(data, 1);
                        }
                    }
                }
            }
        });
    }

    //列表到选择
    private void choseShipei(List<String> data, int s) {
        // Builds a new single-choice adapter on every call, passing s with the options. daChose
        // reads sss 0 as a distance choice and 1 as an area choice.
        adapterservice = new SelectotServiceLisViewAdapter(this, data, s);
        adapterservice.setDanxuanInterface(this);
        item_chose_listview.setAdapter(adapterservice);
        // This listener only logs. The choice itself arrives through daChose.
        item_chose_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.i("quyuView", position + "");
            }
        });
    }

    //地区选择
    @Override
    public void daChose(int idd, int sss) {
        // Closes the location panel, shows the chosen label on its button, stores it as a filter
        // and reloads. For example sss 0 with idd 2 puts 2000米 both on the button and in the
        // distance parameter.
        if (sss == 0) {
            //附近选择
            framelayout_location.setVisibility(View.GONE);
            location_radiobtn.setText(fujinlist.get(idd));
            juliName = fujinlist.get(idd);
            Log.i("juliName", juliName);
            // Resetting the flag makes the next tap on the location button open the panel again.
            isFlag = true;
        } else if (sss == 1) {
            framelayout_location.setVisibility(View.GONE);
            location_radiobtn.setText(data.get(idd));
            fujinName = data.get(idd);
            Log.i("fujinNamequyu", fujinName);
            isFlag = true;
        }
        // The reload goes through SASS so the list is cleared and page reset before the new
        // request.
        Message message = new Message();
        message.what = SASS;
        handler.sendMessage(message);
    }

    //服务选择
    @Override
    public void daChosess(int idss, int sss) {
        // Closes the service panel, labels its button with the chosen service name and stores that
        // service's attribute id; an id of 5 becomes the text 5 sent as serviceType.
        serv_listview.setVisibility(View.GONE);
        service_radiobtn.setText(xiangmuList.get(idss).getAttrName());

        serviceNmae = String.valueOf(xiangmuList.get(idss).getAttributeId());
        Log.i("serviceNmae", serviceNmae);
        // Resetting the flag makes the next tap on the service button open the panel again.
        isFlag1 = true;
        Message message = new Message();
        message.what = SASS;
        handler.sendMessage(message);
    }

    // 下拉刷新
    @Override
    public void onRefresh() {
        // After a one-second delay the spinner is stopped and page 1 is requested. adapter cannot
        // be null here because this listener is only set in shipei after the adapter is made.
        yuyue_storemessage_listview.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 完成下拉刷新
                yuyue_storemessage_listview.setRefreshComplete();
                storeRegreshs();
                adapter.notifyDataSetChanged();
            }

        }, 1000);
    }


    // 上拉获取
    @Override
    public void onLoadMore() {
        yuyue_storemessage_listview.postDelayed(new Runnable() {

            @Override
            public void run() {
                // 完成加载更多操作
                yuyue_storemessage_listview.setLoadMoreComplete();
                // With pageCout 3, taps at page 1 and 2 fetch pages 2 and 3; at page 3 only the
                // toast shows.
                if (page < pageCout) {
                    // page is raised before the request because storeRegresh reads it into the
                    // URL.
                    page++;
                    storeRegresh();
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showS(YuyueServicesStoreDetailActivity.this, "没有更多数据了！");
                }
            }

        }, 100);
    }

    /**
     * 商家首页刷新接口。
     */
    private void storeRegreshs() {
        // This always asks for page 1 and replaces listss wholesale. The page field is reset to 1
        // when the reply replaces listss.
        String url = "http://www.shop-service.example/web/allShop/list" + "?city="+city+"&longitude=" + longitude + "&dimensionality=" + latitude + "&serviceType=" + serviceNmae + "&distance=" + juliName
            + "&status=" + status + "&businessCircle=" + fujinName
            + "&page=1&pageSize=" + pageSize;
        Log.i("allshopurl", url);
        OkHttp.getAsync(url, new OkHttp.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                Toast.makeText(YuyueServicesStoreDetailActivity.this, "失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                Log.i("allshopresult", result);
                Gson gson = new Gson();
                servicesYuyues = gson.fromJson(result, ServicesYuyues.class);
                if (servicesYuyues.isSuccess()) {
                    // Updating the page count keeps the load-more bound in step with the refreshed
                    // total.
                    pageCout = servicesYuyues.getPageCount();
                    servicesDetails = servicesYuyues.getData();
                    if (servicesDetails != null) {
                        if (servicesDetails.isSuccess()) {
                            if (servicesDetails.getResult().size() > 0) {
                                if (list != null) {
                                    list.clear();
                                }
                                list = servicesDetails.getResult();
                                if (list != null) {
                                    Log.i("list", list.toString());
                                    if (listss != null) {
                                        listss.clear();
                                    }
                                    page = 1;
                                    listss.addAll(list);
                                    adapter.notifyDataSetChanged();
                                    Log.i("listss", listss.toString());
                                } else {
                                    ToastUtil.showS(YuyueServicesStoreDetailActivity.this, "暂无数据！");
                                }
                            }
                        }
                    }
                }
            }
        });

    }

    /**
     * 商家首页下加载更多接口。
     */
    private void storeRegresh() {
        // Asks for the page onLoadMore already advanced to and appends its shops to listss.
        String url = "http://www.shop-service.example/web/allShop/list" + "?city="+city+"&longitude=" + longitude + "&dimensionality=" + latitude + "&serviceType=" + serviceNmae + "&distance=" + juliName
            + "&status=" + status + "&businessCircle=" + fujinName
            + "&page=" + page + "&pageSize=" + pageSize;
        Log.i("allshopurl", url);
        OkHttp.getAsync(url, new OkHttp.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                // Rolling page back on failure makes the next load-more ask for the same page
                // again; for example a failed page 3 leaves page at 2.
                page--;
                Toast.makeText(YuyueServicesStoreDetailActivity.this, "失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                Log.i("allshopresult", result);
                Gson gson = new Gson();
                servicesYuyues = gson.fromJson(result, ServicesYuyues.class);
                if (servicesYuyues.isSuccess()) {
                    pageCout = servicesYuyues.getPageCount();
                    servicesDetails = servicesYuyues.getData();
                    if (servicesDetails != null) {
                        if (servicesDetails.isSuccess()) {
                            // An empty result appends nothing, while page stays at the advanced
                            // value.
                            if (servicesDetails.getResult().size() > 0) {
                                if (list != null) {
                                    list.clear();
                                }
                                list = servicesDetails.getResult();
                                if (list != null) {
                                    Log.i("list", list.toString());
                                    // addAll appends, so earlier pages stay above the new shops.
                                    listss.addAll(list);
                                    adapter.notifyDataSetChanged();
                                    Log.i("listss", listss.toString());
                                } else {
                                    ToastUtil.showS(YuyueServicesStoreDetailActivity.this, "暂无数据！");
                                }
                            }
                        }
                    }
                }
            }
        });

    }

    //获取服务list集合
    private void serviceListview() {
        // Loads the service attribute list shown in the service panel.
        String xiangmuUrl = "http://www.shop-service.example/web/attr/list.do?parentId=2";
        Log.i("xiangmuUrl", xiangmuUrl);
        OkHttp.getAsync(xiangmuUrl, new OkHttp.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                ToastUtil.showS(YuyueServicesStoreDetailActivity.this, "请求失败！");
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                Log.i("xiangmulistresult", result);
                Gson gson = new Gson();
                xiangmuChoseResult = gson.fromJson(result, XiangmuChoseResult.class);
                if (xiangmuChoseResult != null) {
                    if (xiangmuChoseResult.isSuccess()) {
                        xiangmuList = xiangmuChoseResult.getCategoryList();
                        if (xiangmuList != null && xiangmuList.size() > 0) {
                            serviceData(xiangmuList);
                        }
                    } else {
                        // Failure text comes from getMessage here, unlike getMassage on the shop
                        // reply type.
                        ToastUtil.showS(YuyueServicesStoreDetailActivity.this, xiangmuChoseResult.getMessage());
                    }
                }

            }
        });
    }

    /**
     * Attaches a new single-choice adapter to the service panel whenever the list is non-empty.
     */
    private void serviceData(List<XiangmuChoseData> xiamgmuList) {
        Log.i("serviceList", xiamgmuList.toString());
        if (xiamgmuList.size() > 0) {
            adapterchoseService = new ServiceChoseListAdapter(YuyueServicesStoreDetailActivity.this, xiamgmuList);
            adapterchoseService.setDanxuanInterface(this);
            serv_listview.setAdapter(adapterchoseService);
            // The row click does nothing; service choices reach this screen through daChosess.
            serv_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                }
            });
        }

    }

    @Override
    public void onItemClick(View view, int position) {
        // position indexes listss, the same list the adapter draws from, so it matches the tapped
        // row.
        String shopServices = listss.get(position).getServices();
        int shopId = listss.get(position).getShopsId();
        Intent intent = new Intent();
        // The detail screen receives the shop id as an int and the shop's services text.
        intent.putExtra("shopId", shopId);
        intent.putExtra("services", shopServices);
        intent.setClass(YuyueServicesStoreDetailActivity.this, StoreCareActivity.class);
        startActivity(intent);
    }

    @Override
    public void onItemClick(int pos) {

    }
    /**
     * Read from the launching intent in onCreate and sent unchanged in every shop-list request.
     */
    private int status = 0;

    /**
     * Shows the delete icon while typing and runs a name search after each edit.
     */
    private class EditChangedListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1,
                                      int i2) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // The icon is only shown here; empty text does not hide it, only the delete button
            // does.
            if (!"".equals(s.toString())) {
                search_iv_delete.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // This also runs when the delete button clears the text, sending a search with an
            // empty name.
            getResultData(search_et_input.getText().toString());
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume and pause are reported to the analytics agent so it can time the page's sessions.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
