/*
 * Runs the booking screen. It fills the applicant's name and phone from shared preferences and
 * reads the shop, opening hours and an optional preselected service from the launching intent. The
 * user sets a headcount, a time and a grid of services, and each service carries a list of
 * craftsmen entries. Every child screen is started with request code PERSONMSG, so
 * onActivityResult tells replies apart only by result code. serviceList is the shared state edited
 * by the adapter callbacks, the result handler and onPause, and the ADD flag decides whether
 * refrashAdapter resets each craftsmen list to one placeholder.
 */
package com.velvemex.shiyong.activs;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velvemex.shiyong.R;
import com.velvemex.shiyong.adapters.ReRecyclerViewAdapter;
import com.velvemex.shiyong.bean.EarnestPriceBean;
import com.velvemex.shiyong.bean.ReAllDataBean;
import com.velvemex.shiyong.bean.ReCftBean;
import com.velvemex.shiyong.bean.ReEarnestResult;
import com.velvemex.shiyong.bean.ReEarnestResultBean;
import com.velvemex.shiyong.bean.ReServiceBean;
import com.velvemex.shiyong.bean.TongyongCraftEnrnestPrice;
import com.velvemex.shiyong.utilss.OkHttp;
import com.velvemex.shiyong.utilss.SharedPrefsUtil;
import com.velvemex.shiyong.utilss.ToastUtil;

import java.io.IOException;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Request;

/*
* 立即预约界面
*
* */

public class ImdReservationActivity extends BaseActivity implements View.OnClickListener, ReRecyclerViewAdapter.ClickedInterface {
    private NestedScrollView imdreserva_scrollview;
    private LinearLayout imdre_servicback;
    private LinearLayout imdre_persionmsg;
    private LinearLayout imdre_person_sub;
    private LinearLayout imdre_peson_add;
    private RecyclerView chosed_serviceandcft_recyclerview;
    private Button imdre_surebutton;
    private TextView imdre_pername;
    private TextView imdre_perphone;
    private TextView imdre_choseartime;
    private EditText imdre_person_num;
    private RelativeLayout imdre_timelinearlayout;
    private RelativeLayout imdre_servicelayout;
    private ReRecyclerViewAdapter recyadapter;
    //下订单需要提交的对象
    private ReAllDataBean allDataBean;
    private EarnestPriceBean earnestPriceBean;
    private List<ReServiceBean> serviceList;
    /**
     * Holds the same element references as serviceList, built in earnestPrice, where placeholder
     * craftsmen entries are stripped before submission; it is created on the first confirm and
     * reused after that.
     */
    private List<ReServiceBean> sureserviceList;
    /**
     * Scratch list used only by onPause to copy serviceList's entries out and back in.
     */
    private List<ReServiceBean> resartserviceList;
    private ReServiceBean serviceBean;
    private TongyongCraftEnrnestPrice craftsmenDTO;
    private ReCftBean cftBean;
    /**
     * Reused to build the single-placeholder list in recycleputData and refrashAdapter; in the
     * RECFAT result it is reassigned to the selected service's own craftsmen list.
     */
    private List<ReCftBean> cftBeanList;
    private List<ReCftBean> backlist;
    //申请人信息
    private static final int PERSONMSG = 1000;
    /**
     * Result codes returned by child screens; since every child is started with request code
     * PERSONMSG, these values alone pick the branch in onActivityResult.
     */
    private static final int RESERVICE = 2010;
    private static final int REMESSAGE = 2018;
    private static final int RETIME = 2019;
    private static final int RECFAT = 2020;
    private ReEarnestResult results;
    private ReEarnestResultBean resultBean;
    //申请人的姓名和电话
    private String names = "";
    private String phons = "";
    //需要传递给选择时间界面的数据
    private String openTime = "";
    private String closeTime = "";
    /**
     * List position last returned by the time picker, sent back to it so it can show the earlier
     * choice.
     */
    private int xuanzhongPosition;
    /**
     * Set from the intent in onCreate with a default of 0; only the value 1 prefills the grid with
     * the item passed by the launching screen.
     */
    private int DEL = 0;
    /**
     * Index of the service whose craftsman picker was opened by addcft; the RECFAT result appends
     * to that service, so addcft must have run first.
     */
    private int whereTile;
    private static final int BACKFOR = 2200;
    private long servicesId;
    private String shopName = "";
    private static final int RECYPUTDATA = 12300;
    private static final int RECYPUTDATAS = 12301;
    /**
     * Created without a looper argument during field initialisation on the main thread, so it runs
     * refrashAdapter on that thread when a RECYPUTDATA message arrives; other message codes are
     * ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == RECYPUTDATA) {
                refrashAdapter();
            }
        }
    };
    //金额格式化，保留两位小数
    private DecimalFormat df;
    //    上个界面传递过来的数据
    private String itemUrl = "";
    private String itemPrice = "";
    private String itemSalesPrice = "";
    private String itemName = "";
    private long shopId;
    private long itemId;
    //记录服务加减后的数量
    private int serviceNumber = 1;
    private int shopIds = -1;
    private int subserviceNumber = 1;
    private int addserviceNumber = 1;
    /**
     * Starts at 1, meaning the next refrashAdapter call replaces every service's craftsmen list
     * with one placeholder. refrashAdapter, onPause and the RESERVICE and BACKFOR results set it
     * to 2, so later rebuilds keep the lists.
     */
    private int ADD = 1;
    private String nickname = "";
    private String phonenumber = "";
    private long applyId = -1L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imd_reservation);
        imdreserva_scrollview = (NestedScrollView) findViewById(R.id.imdreserva_scrollview);
        // When a stored value is absent, the id becomes -1, the name a single space and the phone
        // a prompt text. The name and phone are later copied into allDataBean as they are.
        applyId = SharedPrefsUtil.getValue(this,"userId",-1);
        names = SharedPrefsUtil.getValue(this, "userUnick", " ");
        phons = SharedPrefsUtil.getValue(this, "userPhone", "请填写您的信息！");
        openTime = getIntent().getStringExtra("openTime");
        closeTime = getIntent().getStringExtra("closeTime");
        Log.i("closeTime", closeTime);
        // Missing shop and item ids come through as -1.
        shopId = getIntent().getLongExtra("shopId", -1);
        shopName = getIntent().getStringExtra("shopName");
        DEL = getIntent().getIntExtra("DEL", 0);
        itemId = getIntent().getLongExtra("itemId", -1);
        itemUrl = getIntent().getStringExtra("itemUrl");
        itemPrice = getIntent().getStringExtra("itemPrice");
        itemSalesPrice = getIntent().getStringExtra("itemSalesPrice");
        itemName = getIntent().getStringExtra("itemName");
        craftsmenDTO = (TongyongCraftEnrnestPrice) getIntent().getSerializableExtra("craftsmenDTO");
        // Fixed US symbols make the decimal separator a dot in every device locale. goComitOrder
        // relies on this because it parses the formatted text back with Double.parseDouble.
        df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
        // Must run after the intent fields above are read, since initView may build the prefilled
        // service from them.
        initView();
    }

    /**
     * 键盘自动覆盖ScrollView的问题
     */

    public void SCROLVIEW() {
        //        解决自动弹出问题 焦点
        imdreserva_scrollview.setFocusable(true);
        imdreserva_scrollview.setFocusableInTouchMode(true);
        imdreserva_scrollview.requestFocus();
    }

    //    初始化控件
    private void initView() {

        Log.i("测试用户账号-》", names + "  " + phons);

        imdre_servicback = (LinearLayout) findViewById(R.id.imdre_servicback);
        imdre_servicback.setOnClickListener(this);

        imdre_persionmsg = (LinearLayout) findViewById(R.id.imdre_persionmsg);
        imdre_persionmsg.setOnClickListener(this);
        imdre_pername = (TextView) findViewById(R.id.imdre_pername);
        imdre_perphone = (TextView) findViewById(R.id.imdre_perphone);

        imdre_person_sub = (LinearLayout) findViewById(R.id.imdre_person_sub);
        imdre_person_sub.setOnClickListener(this);
        imdre_person_num = (EditText) findViewById(R.id.imdre_person_num);
        imdre_peson_add = (LinearLayout) findViewById(R.id.imdre_peson_add);
        imdre_peson_add.setOnClickListener(this);

        imdre_timelinearlayout = (RelativeLayout) findViewById(R.id.imdre_timelinearlayout);
        imdre_timelinearlayout.setOnClickListener(this);
        imdre_choseartime = (TextView) findViewById(R.id.imdre_choseartime);

        imdre_servicelayout = (RelativeLayout) findViewById(R.id.imdre_servicelayout);
        imdre_servicelayout.setOnClickListener(this);
        chosed_serviceandcft_recyclerview = (RecyclerView) findViewById(R.id.chosed_serviceandcft_recyclerview);
        chosed_serviceandcft_recyclerview.setNestedScrollingEnabled(false);

        imdre_surebutton = (Button) findViewById(R.id.imdre_surebutton);
        imdre_surebutton.setOnClickListener(this);

        SCROLVIEW();
        // These lists must exist before recycleputData runs, because it adds to serviceList and
        // cftBeanList.
        serviceList = new ArrayList<>();
        resartserviceList = new ArrayList<>();
        cftBeanList = new ArrayList<>();
        backlist = new ArrayList<>();

        imdre_pername.setText(names);
        imdre_perphone.setText(phons);
        // Without DEL == 1 no adapter is attached here; the grid first appears when a service list
        // comes back through RESERVICE.
        if (DEL == 1) {
            recycleputData();
        }
        // allDataBean is the order object handed to the confirmation screen; its name and phone
        // are overwritten again when the REMESSAGE result arrives.
        allDataBean = new ReAllDataBean();
        allDataBean.setShopName(shopName);
        allDataBean.setShopId(shopId);
        allDataBean.setApplyId(applyId);
        allDataBean.setName(names);
        allDataBean.setPhone(phons);


    }

    //默认填入上个界面传来的服务项目
    private void recycleputData() {
        // Builds the single preselected service from the intent extras, with a count of 1 and the
        // passed craftsmen object.
        serviceBean = new ReServiceBean();
        serviceBean.setItemUrl(itemUrl);
        serviceBean.setItemSalesPrice(itemSalesPrice);
        serviceBean.setItemPrice(itemPrice);
        serviceBean.setItemId(itemId);
        serviceBean.setItemName(itemName);
        serviceBean.setNumber(1);
        serviceBean.setTongyongcraft(craftsmenDTO);
        serviceList.add(serviceBean);
        Log.i("", serviceList.toString());
        if (serviceList != null && serviceList.size() > 0) {
            ReCftBean bean = new ReCftBean();
            bean.setIsShow(1);
            // cftBeanList is cleared so the placeholder is its only entry. Each service in the
            // loop below gets its own copy of it.
            if (cftBeanList != null && cftBeanList.size() > 0) {
                cftBeanList.clear();
            }
            cftBeanList.add(bean);
            for (int i = 0; i < serviceList.size(); i++) {
                serviceList.get(i).setCraService(new ArrayList<>(cftBeanList));

            }
        }

        // Four services per row.
        chosed_serviceandcft_recyclerview.setLayoutManager(new GridLayoutManager(this, 4));
        recyadapter = new ReRecyclerViewAdapter(this, serviceList);
        recyadapter.setClickedInterface(this);
        chosed_serviceandcft_recyclerview.setAdapter(recyadapter);
    }

    /**
     * Rebuilds the grid on the current serviceList. A new adapter is needed because the RESERVICE
     * result replaces serviceList with a different list object. With ADD == 1, each service's
     * craftsmen list is first replaced by a fresh copy holding one placeholder, which drops any
     * chosen craftsmen. Afterwards ADD is 2, so later calls leave the lists as they are.
     */
    private void refrashAdapter() {
        if (ADD == 1) {
            Log.i("返回数据是--》", "" + ADD);
            ReCftBean bean = new ReCftBean();
            bean.setIsShow(1);
            if (cftBeanList != null && cftBeanList.size() > 0) {
                cftBeanList.clear();
            }
            cftBeanList.add(bean);
            for (int i = 0; i < serviceList.size(); i++) {
                serviceList.get(i).setCraService(new ArrayList<>(cftBeanList));
            }
        }
        ADD = 2;
        chosed_serviceandcft_recyclerview.setLayoutManager(new GridLayoutManager(this, 4));
        recyadapter = new ReRecyclerViewAdapter(this, serviceList);
        recyadapter.setClickedInterface(this);
        chosed_serviceandcft_recyclerview.setAdapter(recyadapter);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imdre_servicback://返回，结束activity；
                finish();
                break;
            case R.id.imdre_persionmsg://申请人信息，跳转；
                Intent intent = new Intent(this, ReservPersonMsgActivity.class);
                intent.putExtra("name", names);
                intent.putExtra("phone", phons);
                startActivityForResult(intent, PERSONMSG);
                break;
            case R.id.imdre_person_sub://减号；
                personNumberSub();
                break;
            case R.id.imdre_peson_add://加号；
                personNumberAdd();
                break;
            case R.id.imdre_timelinearlayout://预约时间
                // The current date, time and list position go to the picker so it can reopen on
                // the earlier choice; on first use these are empty strings and 0.
                Intent intentpage = new Intent(this, ImdReChoseTimeActivity.class);
                intentpage.putExtra("openTime", openTime);
                intentpage.putExtra("closeTime", closeTime);
                intentpage.putExtra("reTimedata", dateString);
                intentpage.putExtra("reTimetime", timeStrings);
                intentpage.putExtra("positions", xuanzhongPosition);
                startActivityForResult(intentpage, PERSONMSG);
                break;
            case R.id.imdre_servicelayout://跳转到更多服务添加；
                Intent intent1 = new Intent(this, MoreServiceActivity.class);
                Log.i("第一次接收，，，", "" + shopId);
                intent1.putExtra("shopId", shopId);
                // The current list is sent only when it is non-empty, so the service screen can
                // start from what is already chosen.
                if (serviceList != null && serviceList.size() > 0) {
                    intent1.putExtra("lists", (Serializable) serviceList);
                }
                startActivityForResult(intent1, PERSONMSG);
                break;
            case R.id.imdre_surebutton://确定按钮===按钮，
                commit();
                break;
        }
    }

    private void commit() {

        String num = imdre_person_num.getText().toString();
        // An empty count field counts as 1. Integer.parseInt throws NumberFormatException on
        // non-numeric text.
        int number = "".equals(num) ? 1 : Integer.parseInt(num);
        allDataBean.setNumber(number);
        // The headcount is written into allDataBean before this check, so it is stored even when
        // no time has been chosen yet.
        if(reTime==null||"".equals(reTime)){
            ToastUtil.showL(this,"请选择预约时间！");
        }else {
            allDataBean.setCreated(reTime);
            if (serviceList != null && serviceList.size() > 0) {
                Log.i("提交的集合数据变化", serviceList.toString());
                earnestPrice(serviceList);
            } else {
                ToastUtil.showL(this, "请选择预约服务项目！");
            }
        }

    }

    /*
    * 定金价格的计算
    * */
    private void earnestPrice(List<ReServiceBean> list) {

        earnestPriceBean = new EarnestPriceBean();
        // Cleared when it has entries, otherwise created, so repeated confirms reuse one list.
        if (sureserviceList != null && sureserviceList.size() > 0) {
            sureserviceList.clear();
        } else {
            sureserviceList = new ArrayList<>();
        }
        // Only element references are copied, so these are the same ReServiceBean objects that
        // serviceList holds.
        sureserviceList.addAll(list);
        // Removes placeholder entries, marked with isShow == 1, from each service's craftsmen list
        // so that only chosen craftsmen are submitted.
        for (int i = 0; i < sureserviceList.size(); i++) {
            for (int j = 0; j < sureserviceList.get(i).getCraService().size(); j++) {
                if (((ReCftBean) sureserviceList.get(i).getCraService().get(j)).getIsShow() == 1) {
                    sureserviceList.get(i).getCraService().remove(j);
                }
            }
        }
        Log.i("提交的集合数据变化==1", serviceList.toString());
        Log.i("sureserviceList", sureserviceList.toString());
        allDataBean.setItemLists(sureserviceList);
        earnestPriceBean.setItemLists(sureserviceList);
        // The item list is posted as JSON in the form field "data"; allDataBean is given the same
        // list for the confirmation screen.
        String earnestStr = new Gson().toJson(earnestPriceBean);
        String earnestStrUrl = "http://www.shop.example/web/service/earnest";
        Log.i("earnestStrUrl=", earnestStrUrl);
        final Map<String, String> map = new HashMap<>();
        map.put("data", earnestStr);
        OkHttp.postAsnc(earnestStrUrl, map, new OkHttp.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                ToastUtil.showL(ImdReservationActivity.this, "请求失败");
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                Log.i("earnestResult=", result);
                com.google.gson.Gson gson = new com.google.gson.Gson();
                results = gson.fromJson(result, ReEarnestResult.class);
                // On success, the server's earnest and total prices, returned as strings, go to
                // goComitOrder; otherwise the server's message is shown as a toast.
                if (results.isSuccess()) {
                    resultBean = results.getData();
                    String earnestPrice = resultBean.getEarnestPrice();
                    String totalPrice = resultBean.getTotalPrice();
                    goComitOrder(earnestPrice, totalPrice);

                } else {
                    ToastUtil.showL(ImdReservationActivity.this, results.getMessage());
                }
            }
        });
    }

    private void goComitOrder(String earnestPrice, String totalPrice) {

        // Both prices are rounded to two decimals through df and parsed back. A total of "123.456"
        // becomes 123.46, while "100" becomes 100.0, so the strings stored in allDataBean can
        // carry a single decimal place.
        double earnest = new Double(earnestPrice);//可以是String
        double total = new Double(totalPrice);
        double dfTotal = Double.parseDouble(df.format(total));
        double dfEarnest = Double.parseDouble(df.format(earnest));
        allDataBean.setPrice(String.valueOf(dfTotal));
        allDataBean.setEarnestPrice(String.valueOf(dfEarnest));
        Log.i("提交的集合数据变化==2", serviceList.toString());
        Intent intent = new Intent();
        intent.setClass(ImdReservationActivity.this, ReImdSureOrderActivity.class);
        // The rounded prices go as double extras and allDataBean goes whole; starting with
        // PERSONMSG routes the confirmation screen's result code back into onActivityResult.
        intent.putExtra("earnestp", dfEarnest);
        intent.putExtra("totalp", dfTotal);
        intent.putExtra("allDataBean", allDataBean);
        startActivityForResult(intent, PERSONMSG);
    }

    //    联系人数量减少的问题
    private void personNumberSub() {
        // Empty text counts as 1, and the count never drops below 1: "5" becomes "4", while "1" or
        // "0" gives "1". Non-numeric text throws NumberFormatException.
        String num = imdre_person_num.getText().toString();
        int number = "".equals(num) ? 1 : Integer.parseInt(num);
        if (number < 2) {
            imdre_person_num.setText("1");
        } else {
            number--;
            imdre_person_num.setText(number + "");
        }
    }

    //    联系人数量增加的问题
    private void personNumberAdd() {
        // Caps the headcount at 99: "98" becomes "99", and "99" or more is reset to "99".
        String num = imdre_person_num.getText().toString();
        int number = "".equals(num) ? 1 : Integer.parseInt(num);
        if (number > 98) {
            imdre_person_num.setText("99");
        } else {
            number++;
            imdre_person_num.setText(number + "");
        }
    }

    //预约时间
    private String reTime = "";
    /**
     * Filled from the time picker's reply and joined with a space into reTime, which commit
     * requires to be non-empty before submitting.
     */
    private String dateString = "";
    private String timeStrings = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case PERSONMSG://1000接收回来的数据，申请人信息修改；
                switch (resultCode) {
                    case REMESSAGE://2018
                        names = data.getStringExtra("nickname");
                        phons = data.getStringExtra("phonenumber");
                        allDataBean.setPhone(phons);
                        allDataBean.setName(names);
                        imdre_pername.setText(names);
                        imdre_perphone.setText(phons);
                        break;
                    case RETIME:
                        dateString = data.getStringExtra("reTimedata");
                        timeStrings = data.getStringExtra("reTimetime");
                        xuanzhongPosition = data.getIntExtra("positions", 0);
                        // The label is set twice; the following if/else decides the final text and
                        // falls back to the prompt when no date came back.
                        reTime = dateString + " " + timeStrings;
                        imdre_choseartime.setText(dateString + " " + timeStrings);
                        if (dateString == null || "".equals(dateString)) {
                            imdre_choseartime.setText("请选择");
                        } else {
                            imdre_choseartime.setText(dateString + " " + timeStrings);
                        }
                        break;
                    case RESERVICE://2010
                        // ADD is set to 2 before the rebuild, so refrashAdapter keeps whatever
                        // craftsmen lists the returned services carry. The old list is cleared
                        // before the returned list replaces it, and the rebuild runs through a
                        // handler message rather than a direct call.
                        ADD = 2;
                        if (serviceList != null && serviceList.size() > 0) {
                            serviceList.clear();
                        }
                        serviceList = (List<ReServiceBean>) data.getSerializableExtra("lists");
                        Message message = new Message();
                        message.what = RECYPUTDATA;
                        handler.sendMessage(message);
                        Log.i("result_serviceList-->", "" + serviceList.toString());
                        break;
                    case RECFAT://2020
                        cftBean = (ReCftBean) data.getSerializableExtra("cftBean");
                        // Appends the returned craftsman to the service at whereTile, the index
                        // stored by the addcft call that opened the picker.
                        cftBeanList = serviceList.get(whereTile).getCraService();
                        cftBeanList.add(cftBean);
                        serviceList.get(whereTile).setCraService(cftBeanList);
                        Log.i("serviceList-->", servicesId + "<-->" + whereTile + "<-->" + serviceList.toString());
                        recyadapter.notifyDataSetChanged();
                        break;
                    case BACKFOR:
                        // A missing extra reads as 0 and does nothing more. With 1, one shared
                        // placeholder instance is inserted at index 0 of every service's craftsmen
                        // list. ADD then becomes 2 before refrashAdapter, so that method does not
                        // reset the lists again.
                        ADD = data.getIntExtra("ADD", 0);
                        Log.i("onRestart==ADD=", "" + ADD);
                        if (ADD == 1) {
                            ADD = 2;
                            ReCftBean bean = new ReCftBean();
                            bean.setIsShow(1);
                            for (int i = 0; i < serviceList.size(); i++) {
                                serviceList.get(i).getCraService().add(0, bean);
                            }
                            Log.i("onRestart==", serviceList.toString());
                            refrashAdapter();
                        }
                        break;
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void subcount(int position, View t) {
        TextView tv = (TextView) t;
        // Counts stop at 1: a count of 3 becomes 2, while a count of 1 stays 1 and shows a toast.
        // The label and the bean are written in both cases.
        int number = serviceList.get(position).getNumber();
        if (number > 1) {
            number--;
        } else {
            ToastUtil.showL(this, "不能再减少了哦");
        }
        tv.setText(number + "");
        serviceList.get(position).setNumber(number);
        recyadapter.notifyDataSetChanged();
    }

    @Override
    public void addcount(int position, View t) {
        TextView tv = (TextView) t;
        // No upper limit applies here, unlike the headcount.
        int numbers = serviceList.get(position).getNumber() + 1;
        tv.setText(numbers + "");
        serviceList.get(position).setNumber(numbers);
        recyadapter.notifyDataSetChanged();
    }

    /**
     * 删除多余的布局，和集合；
     *
     * @param position
     * @param cftpositin
     */
    @Override
    public void deletecft(int position, int cftpositin, View view, View viewn) {
        Log.i("删除第几项--》", "" + position + "  " + cftpositin + " " + serviceList.get(position).getCraService().size());
        // cftpositin is counted from the end of the list: with three entries, 0 removes index 2
        // and 2 removes index 0.
        int jihenum = serviceList.get(position).getCraService().size();
        serviceList.get(position).getCraService().remove(jihenum - 1 - cftpositin);
        Log.i("删除第几项--》", "" + position + "  " + cftpositin + " " + serviceList.get(position).getCraService().size());
        recyadapter.notifyDataSetChanged();
    }

    //添加匠人；
    @Override
    public void addcft(int position, int cftposition, long serid, View view, View viewn) {
        Intent intent = new Intent(this, MoreCfatActivity.class);
        intent.putExtra("itemId", serid);
        // Remembers which service asked, because the RECFAT result carries only the craftsman.
        servicesId = serid;
        whereTile = position;
        startActivityForResult(intent, PERSONMSG);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Copies serviceList out and back into the same list object, leaving its contents and
        // order unchanged. It then sets ADD to 2, so a later refrashAdapter keeps the craftsmen
        // lists. Nothing happens when the list is empty.
        if (serviceList != null && serviceList.size() > 0) {
            if (resartserviceList != null && resartserviceList.size() > 0) {
                resartserviceList.clear();
            }
            resartserviceList.addAll(serviceList);
            serviceList.clear();
            serviceList.addAll(resartserviceList);
            ADD = 2;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }
}
