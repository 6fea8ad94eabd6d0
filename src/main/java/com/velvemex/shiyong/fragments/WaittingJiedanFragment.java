/*
 * Shows a paged, pull-to-refresh list of the user's reservations fetched with status 1, and lets
 * each row be cancelled or paid for by WeChat Pay or Alipay. onCreateView sets up the WeChat API,
 * reads the user id, builds the list and starts the first fetch; reserveOkhtp replaces the rows
 * with page one, while loadMoredata appends the next page to the same redata list the adapter
 * holds. Adapter callbacks lead into a cancel confirmation or a payment-choice dialog, and the
 * choice sets PAYSTYLE before payforMoney branches. The Alipay outcome returns from a worker
 * thread through mHandler, and status 9000 starts a server query that reloads the list when it
 * confirms payment. The fields orderId and type carry the current order from gopayReserve through
 * to that query, so they must be set before paying.
 */
package com.velvemex.shiyong.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.androidkun.PullToRefreshRecyclerView;
import com.androidkun.callback.PullToRefreshListener;
import com.google.gson.Gson;
import com.velvemex.shiyong.R;
import com.velvemex.shiyong.activs.ReserveDetailsActivity;
import com.velvemex.shiyong.adapters.MyReserveListViewAdapter;
import com.velvemex.shiyong.bean.ObjectBean;
import com.velvemex.shiyong.bean.PayResult;
import com.velvemex.shiyong.bean.PayResultData;
import com.velvemex.shiyong.bean.PayResultDatas;
import com.velvemex.shiyong.bean.ZhiFuBaoResult;
import com.velvemex.shiyong.classss.MyApp;
import com.velvemex.shiyong.classss.MyReserveDatas;
import com.velvemex.shiyong.classss.ReserveDataDetail;
import com.velvemex.shiyong.ui.MyListView;
import com.velvemex.shiyong.utilss.OkHttp;
import com.velvemex.shiyong.utilss.SharedPrefsUtil;
import com.velvemex.shiyong.utilss.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/*
 * 用来显示待接单的fragment
 * */

public class WaittingJiedanFragment extends Fragment implements View.OnClickListener,
        PullToRefreshListener,MyReserveListViewAdapter.ModifyCountInterface,MyReserveListViewAdapter.OnItemClickListener{



    /**
     * Root view inflated in onCreateView; initView finds every child view through it, so it must
     * be assigned first.
     */
    private View view;

    /**
     * Message text shown in place of the list when a full fetch fails or returns no rows.
     */
    private TextView retesxt_snulldata;
    private SharedPreferences presql;
    /**
     * Sent as applyId on every list request; it is -1 when no id was stored.
     */
    private long userId;
    private SharedPreferences.Editor editorpre;
    private MyReserveListViewAdapter adapter;
    private MyReserveDatas myReserveDatas;//全部预约的所有数据
    //保存预约得到的数据
    private List<ReserveDataDetail> data;
    /**
     * Rows actually displayed; this one instance is handed to the adapter, so it is cleared and
     * refilled in place rather than reassigned.
     */
    private List<ReserveDataDetail> redata;
    private ReserveDataDetail reserveDataDetail;
    private MyListView listView;
    private SharedPreferences settings;
    private SharedPreferences.Editor editor;

    //列表============
    private PullToRefreshRecyclerView serviceorder_listview;

    /**
     * Total pages reported by the last successful response; onLoadMore compares page against it.
     */
    private int pageCounts=0;

    /**
     * Set to 1 before every full reload, raised by onLoadMore and lowered again when a load-more
     * request fails.
     */
    private int page=1;//当前是第几页
    private int pageSize=20;//每页显示多少信息
    private int status=1;//当前是显示什么page/页--待接单/待服务

    /**
     * Order picked by the latest cancel or pay callback; zhifubaoselect reads this field, not a
     * parameter.
     */
    private long orderId;//订单

    private final int RESH=100;
    private ObjectBean objectBean;
    private MyApp myApp;
    /**
     * Replaced by the p argument of gopayReserve or gopaymoremoneyReserve and posted as "type" to
     * the payment and query endpoints.
     */
    private int type=3;//订单类型

    private RadioButton pay_style_one;
    private RadioButton pay_style_two;

    /**
     * 1 selects WeChat Pay and 2 selects Alipay in payforMoney; the value persists from the
     * previous choice.
     */
    private int PAYSTYLE=1;
    //微信支付==================

    private IWXAPI msgApi;
    /**
     * Last parsed WeChat prepay response; only its msg part is used.
     */
    private PayResultDatas payResultDatas;
    private PayResultData payResultData;//包含微信支付需要的数据
    private static final int WEICHAT=1;
    private static final int ZHIFUBAO=2;

    //支付宝相关
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root must exist before initView, which looks up its children.
        view = inflater.inflate(R.layout.fragment_all_reserve, container, false);
        myApp= (MyApp) getActivity().getApplication();
        //微信支付
        msgApi = WXAPIFactory.createWXAPI(getActivity(), "WECHAT_APP_ID",false);
        msgApi.registerApp("WECHAT_APP_ID");

        userId = SharedPrefsUtil.getValue(getContext(),"userId",-1);

        // initView must run before reserveOkhtp, because the fetch callback writes to
        // retesxt_snulldata and redata.
        this.initView();

        reserveOkhtp();
        return view;
    }

    /**
     * Finds the list and message views, attaches a full-size empty view, gives the list a vertical
     * layout manager and creates redata, which a later shipei binds to the adapter.
     */
    private void initView() {
        //列表=============
        serviceorder_listview= (PullToRefreshRecyclerView) view.findViewById(R.id.serviceorder_listview);
        //动态改变tetx显示文字
        retesxt_snulldata= (TextView) view.findViewById(R.id.retesxt_snulldata);
        //空显示
        View emptyview=View.inflate(getContext(),R.layout.layout_empty_view,null);
        emptyview.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        serviceorder_listview.setEmptyView(emptyview);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.getContext());
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        serviceorder_listview.setLayoutManager(linearLayoutManager);

        // Created once per view creation, so every adapter built afterwards shares this same list.
        redata=new ArrayList<>();
    }



    /**
     * Fetches the page in the page field, which callers reset to 1 first, and replaces every
     * displayed row with it; a non-empty result rebuilds the adapter through shipei.
     */
    private void reserveOkhtp() {

        String allreUrl="https://www.service.example/web/service/allService?applyId="+userId+"&page="+page+"&pageSize="+pageSize+"&status="+status;
        Log.i("allreUrl",allreUrl);
        OkHttp.getAsync(allreUrl, new OkHttp.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                ToastUtil.showL(getContext(), "请求失败");
            }

            @Override
            public void requestSuccess(String result)throws Exception {
                Log.i("allreOrder",result);
                Gson gson=new Gson();

                // A malformed body makes fromJson throw out of requestSuccess, which declares
                // throws Exception.
                myReserveDatas = gson.fromJson(result, MyReserveDatas.class);
                //判断是否请求成功
                if(myReserveDatas.isSuccess()){
                    //数据是否为空
                    if(data!=null&&data.size()>0){
                        data.clear();
                    }
                    //得到所有页数
                    pageCounts=myReserveDatas.getPageCount();
                    data=myReserveDatas.getData();

                    // Example: 40 rows on screen and the reload returns 5, so redata is cleared
                    // and ends with exactly those 5.
                    if(data!=null&&data.size()>0){
                        if(redata!=null){
                            redata.clear();
                        }
                        redata.addAll(data);
                        retesxt_snulldata.setVisibility(View.GONE);
                        serviceorder_listview.setVisibility(View.VISIBLE);

                        shipei();
                    }else{
                        retesxt_snulldata.setVisibility(View.VISIBLE);
                        retesxt_snulldata.setText("暂无数据");
                        serviceorder_listview.setVisibility(View.GONE);
                    }

                }else{
                    retesxt_snulldata.setVisibility(View.VISIBLE);
                    retesxt_snulldata.setText("暂无数据");
                    serviceorder_listview.setVisibility(View.GONE);
                }

            }
        });


    }


    /**
     * Same request as reserveOkhtp, but with page already advanced by onLoadMore; it appends to
     * redata and notifies the existing adapter instead of rebuilding it, so shipei must have run
     * earlier.
     */
    private void loadMoredata() {

        String allreUrl="https://www.service.example/web/service/allService?applyId="+userId+"&page="+page+"&pageSize="+pageSize+"&status="+status;
        Log.i("allreUrl",allreUrl);
        OkHttp.getAsync(allreUrl, new OkHttp.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                // Rolls back the increment from onLoadMore so the next pull retries the same page;
                // for example, 2 became 3, then fails back to 2.
                page--;
                ToastUtil.showL(getContext(), "请求失败");
            }

            @Override
            public void requestSuccess(String result)throws Exception {
                Log.i("allreOrder",result);
                Gson gson=new Gson();

                myReserveDatas = gson.fromJson(result, MyReserveDatas.class);

                //判断是否请求成功
                if(myReserveDatas.isSuccess()){
                    //数据是否为空
                    if(data!=null&&data.size()>0){
                        data.clear();
                    }
                    //得到所有页数
                    pageCounts=myReserveDatas.getPageCount();
                    data=myReserveDatas.getData();

                    if(data!=null&&data.size()>0){
                        // Appending keeps earlier pages; after two pages of 20 rows, redata holds
                        // 40.
                        redata.addAll(data);
                        retesxt_snulldata.setVisibility(View.GONE);
                        serviceorder_listview.setVisibility(View.VISIBLE);

                        adapter.notifyDataSetChanged();
                    }else{
                        // An empty page leaves the current rows untouched and only shows a toast.
                        ToastUtil.showS(getContext(),"没有更多数据了！");
                    }

                }else{
                    ToastUtil.showS(getContext(),"暂无数据");
                }

            }
        });


    }

    /**
     * Builds a new adapter over redata, registers this fragment for its button and item callbacks,
     * and installs the refresh listener; it is called only after a non-empty first page, so
     * pull-to-refresh stays inactive until then.
     */
    private void shipei() {
        adapter = new MyReserveListViewAdapter(getContext(),redata);
        adapter.setModifyCountInterface(this);//注册后就可以监听到了
        adapter.setmOnItemClickListener(this);
        serviceorder_listview.setAdapter(adapter);

        //refresh===============
        //这句话是设置是否显示上次刷新时间，true是显示，flase不显示
        serviceorder_listview.displayLastRefreshTime(true);
        //设置下拉刷新监听
        serviceorder_listview.setPullToRefreshListener(this);

    }


    /*
    * 取消预约
    * */
    @Override
    public void reservecancle(int p, long oId) {
            // Only records the order and asks for confirmation; nothing is sent until the user
            // confirms in dialog.
            orderId=oId;
        Log.i("orderId1",oId+"  "+p);

        dialog(p,oId);

    }

    /*
    * 去支付
    * */
    @Override
    public void gopayReserve(int p, final long oId) {
        // Both fields are set because zhifubaoselect later reads orderId and type from the fields,
        // not from arguments.
        orderId=oId;
        type=p;
        // The type is also written to shared preferences under "type".
        SharedPrefsUtil.putValue(getContext(),"type",type);

        gopayDialog(p,oId);

    }
    /*
    * 重新提交（再次支付）
    * */
    @Override
    public void gopaymoremoneyReserve(int p, long oId) {
        // Records the type only; no dialog or request follows from this callback.
        type=p;
    }


    /**
     * The parameters shadow the fields of the same names; the dialog's listeners pass these values
     * on to payforMoney.
     */
    private void gopayDialog(final int type,final long orderId) {
        AlertDialog.Builder alertbBuilder=new AlertDialog.Builder(getContext());
        View layout= LayoutInflater.from(getContext()).inflate(R.layout.paystyle_popuwindow,null);
        pay_style_one= (RadioButton) layout.findViewById(R.id.pay_style_one);
        pay_style_two= (RadioButton) layout.findViewById(R.id.pay_style_two);

        final AlertDialog dialog=alertbBuilder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // Setting the content on the window after show() replaces the default dialog body with the
        // inflated two-option layout.
        dialog.getWindow().setContentView(layout);
        // Tapping an option both chooses the method and starts payment at once; there is no
        // separate confirm step.
        pay_style_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PAYSTYLE=1;
                pay_style_two.setChecked(false);

                dialog.dismiss();


                payforMoney(type,orderId);
            }
        });
        pay_style_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PAYSTYLE=2;
                pay_style_one.setChecked(false);

                dialog.dismiss();

                payforMoney(type,orderId);
            }
        });

    }

    /**
     * Writes the "jumpPage" and "oederType" preferences before branching, whichever method is
     * chosen.
     */
    private void payforMoney(int type,long orderId) {
        SharedPrefsUtil.putValue(getContext(),"jumpPage",5);
        SharedPrefsUtil.putValue(getContext(),"oederType",3);

        if(PAYSTYLE==1){
            //微信支付
            weiPay(type,orderId);
        }else if(PAYSTYLE==2){
            //支付宝支付
            zhifubaoPayOkhtp(type,orderId);
        }else{
            ToastUtil.showS(getContext(),"请选择支付方式！");
        }
    }

    /*
    * 微信支付
    * */
    private void weiPay(int type, final long orderId) {

        //请求接口-----------------
        Map<String, String> weiParams = new HashMap<>();
        weiParams.put("orderId",String.valueOf(orderId));
        weiParams.put("type",String.valueOf(type));

        String url="https://www.service.example/web/wxPrePay.html";

        Log.i("urlwei",url+"--"+orderId);

        OkHttp.postAsnc(url, weiParams, new OkHttp.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                ToastUtil.showS(getContext(),"支付请求失败！");
                Log.i("iiiiiiiiiii",request.body().toString());
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                Log.i("commit_result",result);

                // A null body is dropped silently with no toast.
                if(result!=null){

                    Gson gson=new Gson();
                    payResultDatas = gson.fromJson(result, PayResultDatas.class);

                    // The code field is compared as the string "200", not as a number.
                    if("200".equals(payResultDatas.getCode())){
                        payResultData=payResultDatas.getMsg();

                        if(payResultData!=null){
                            //将订单id存入payResultData
                            payResultData.setOrderId(orderId);
                            //存本地数据库（sharePrefrences）
                            String payResultJson = gson.toJson(payResultData);
                            settings = getActivity().getSharedPreferences("orderbackdata",  Context.MODE_PRIVATE);
                            editor = settings.edit();
                            editor.clear();
                            editor.putString("jsonstr", payResultJson);
                            editor.commit();


                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    PayReq req = new PayReq();
                                    req.appId = payResultData.getAppid();
                                    req.partnerId = payResultData.getPartnerid();
                                    req.prepayId = payResultData.getPrepayid();
                                    req.packageValue = payResultData.getPackageValue();
                                    req.nonceStr = payResultData.getNoncestr();
                                    // PayReq takes the timestamp as a string, so the numeric value
                                    // is converted.
                                    req.timeStamp = String.valueOf(payResultData.getTimestamp());
                                    req.sign = payResultData.getSign();
                                    Log.i("req",req.sign);
                                    msgApi.sendReq(req);
                                    Log.i("msgApi",msgApi.toString());
                                }
                            });
                        }

                    }else{
                        ToastUtil.showS(getContext(),"支付失败！");
                    }

                }

            }
        });
    }


    /*
    * 支付宝支付
    * */
    private void zhifubaoPayOkhtp(final int type, final long orderId) {
        // The analytics event is recorded as soon as Alipay payment starts, before the server call
        // and whatever its outcome.
        MobclickAgent.onEvent(getContext(),"PaySuccessAlipay");

        //请求接口-----------------
        Map<String, String> weiParams = new HashMap<>();
        weiParams.put("orderId",String.valueOf(orderId));
        weiParams.put("type",String.valueOf(type));


        String url="https://www.service.example/web/alipay.do";

        Log.i("url",url);


        OkHttp.postAsnc(url, weiParams, new OkHttp.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                ToastUtil.showS(getContext(),"支付请求失败！");
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                Log.i("zhifubaoresult",result);
                if(result!=null){

                    Gson gsonzhi=new Gson();
                    final ZhiFuBaoResult zhiFuBaoResult = gsonzhi.fromJson(result, ZhiFuBaoResult.class);



                    // On success, getData() is passed to PayTask as the order string; a failure
                    // response only shows a toast.
                    if(zhiFuBaoResult.isSuccess()){
                        final Runnable payRunnable = new Runnable() {

                            @Override
                            public void run() {
                                // payV2 blocks until the Alipay flow ends, which is why this runs
                                // on the separate thread started below.
                                PayTask alipay = new PayTask(getActivity());

                                Map<String, String> results = alipay.payV2(zhiFuBaoResult.getData(), true);

                                Log.i("results",results.toString());

                                // The raw result map travels in msg.obj so that handleMessage, on
                                // the handler's looper, can show toasts.
                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = results;

                                mHandler.sendMessage(msg);
                            }
                        };

                        // 必须异步调用
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();

                    }else{
                        ToastUtil.showS(getContext(),"支付失败！");
                    }

                }

            }
        });
    }

    @SuppressWarnings("unused")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // PayResult wraps the SDK map, and its resultStatus alone decides which toast
                    // is shown.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);

                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    Log.i("resultStatus",resultStatus);
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        ToastUtil.showS(getContext(),"支付成功！");

                        //查询支付结果接口
                        zhifubaoselect();

                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            // 6001, 6002 and 5000 each get their own toast; any other non-9000
                            // status falls through to the generic failure toast.
                            ToastUtil.showS(getContext(),"支付结果确认中");
                        } else if(TextUtils.equals(resultStatus, "6001")){
                            ToastUtil.showS(getContext(),"支付取消");
                        }else if(TextUtils.equals(resultStatus, "6002")){
                            ToastUtil.showS(getContext(),"网络异常");

                        } else if(TextUtils.equals(resultStatus, "5000")){
                            ToastUtil.showS(getContext(),"重复请求");
                        }
                        else {
                            // 其他值就可以判断为支付失败
                            ToastUtil.showS(getContext(),"支付失败");

                        }
                    }
                    break;
                }

                default:
                    break;
            }
        }
    };

    //查询支付结果接口
    private void zhifubaoselect() {
        Map<String, String> weiParams = new HashMap<>();
        weiParams.put("orderId",String.valueOf(orderId));
        weiParams.put("type",String.valueOf(type));

        String url="https://www.service.example/web/pay/query";
        OkHttp.postAsnc(url, weiParams, new OkHttp.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                ToastUtil.showS(getContext(),"请求失败");
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                Log.i("resultzhifubaosuccess",result);
                if("1".equals(result)){
                    ToastUtil.showS(getContext(),"支付成功");
                    page=1;
                    reserveOkhtp();
                }else{
                    ToastUtil.showS(getContext(),"支付失败");
                }

            }
        });
    }

    /*
     * 删除单个预约
     * */
    private void delReserve(final int position,final long orderId) {
        Map<String, String> weiParams = new HashMap<>();
        weiParams.put("serviceId", String.valueOf(orderId));
        Log.i("orderId123", orderId+"");

        String url = "https://www.service.example/web/orders/cancel";
        OkHttp.postAsnc(url, weiParams, new OkHttp.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                ToastUtil.showS(getContext(), "请求失败！");
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                Log.i("resulta", result);
                Gson gson = new Gson();
                objectBean = gson.fromJson(result, ObjectBean.class);
                if (objectBean.isSuccess()) {
                    page = 1;
                    reserveOkhtp();
                }
                // Runs after the success branch too, so the user sees the server's text whether or
                // not cancelling worked.
                ToastUtil.showS(getContext(), objectBean.getMessage());

            }
        });
    }




    //点击取消预约后出现
    protected void dialog(final int position, final long orderIds) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("确认取消预约吗？");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Log.i("orderId12",orderIds+"");
                dialog.dismiss();
                delReserve(position,orderIds);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();

    }

    @Override
    public void onClick(View v) {

    }




    /**
     * After a one-second delay it ends the refresh indicator and then starts a fresh page-1 fetch,
     * so the indicator stops before the new data arrives.
     */
    @Override
    public void onRefresh() {

        serviceorder_listview.postDelayed(new Runnable() {
            @Override
            public void run() {
                serviceorder_listview.setRefreshComplete();

                //数据
                page=1;
                reserveOkhtp();


            }
        }, 1000);

    }

    /**
     * After half a second it advances and loads the next page only while page is below pageCounts;
     * with pageCounts 3 and page 3, it only shows the no-more toast.
     */
    @Override
    public void onLoadMore() {


        serviceorder_listview.postDelayed(new Runnable() {
            @Override
            public void run() {
                serviceorder_listview.setLoadMoreComplete();

                if (page<pageCounts) {
                    page++;

                    loadMoredata();

                    // The request above is asynchronous, so this notify sees the rows from before
                    // the request; the new rows show when loadMoredata's own notify runs.
                    adapter.notifyDataSetChanged();
                }else {
                    ToastUtil.showS(getContext(),"没有更多数据了！");
            }
            }
        }, 500);

    }

    /*
    * item点击事件
    * */
    @Override
    public void onItemClick(View view, int position) {

        // Positions index redata because the adapter was built on that same list.
        Log.i("", redata.get(position).getStatusName()+"  "+redata.get(position).getServiceId());

        long serviceIds=redata.get(position).getServiceId();
        Intent intent1=new Intent();
        intent1.setClass(getContext(), ReserveDetailsActivity.class);
        intent1.putExtra("serviceId",serviceIds);
        startActivity(intent1);
    }



    /**
     * Every reveal triggers a full reload from page 1.
     */
    protected void onVisible(){
        page=1;
        reserveOkhtp();
    }

    protected void onHidden(){
    }


    @Override
    public void onResume() {
        super.onResume();
        // onCreateView has already fetched once, so the first resume after creation sends a second
        // page-1 request.
        if (isAdded() && !isHidden()) {
            onVisible();
        }
    }

    @Override
    public void onPause() {
        if (isVisible()) {
            onHidden();
        }
        super.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Show and hide transactions do not call onResume, so a reveal reloads the list here
        // instead.
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onVisible();
        } else {
            onHidden();
        }
    }
}
