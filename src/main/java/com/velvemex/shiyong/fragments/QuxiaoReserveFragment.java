/*
 * Shows a paged, pull-to-refresh list of the user's reservations (always requested with status 3),
 * and lets the user cancel one or pay an extra amount through WeChat or Alipay. reserveOkhtp loads
 * a page, replaces redata and builds a new adapter through shipei. loadMoredata appends later
 * pages to the same redata and only notifies the adapter, so it relies on shipei having run first.
 * For payment, gopaymoremoneyReserve stores orderId and type in fields, and gopayDialog sets
 * PAYSTYLE before payforMoney routes to weiPay or zhifubaoPayOkhtp. The Alipay result returns
 * through mHandler, whose zhifubaoselect confirms with the server from those stored fields and
 * reloads page 1.
 */
package com.velvemex.shiyong.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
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

/**
 * The fragment is itself the pull-to-refresh listener and the adapter's cancel, pay and item-click
 * callback, so every adapter built in shipei sends its events back to this instance.
 */
public class QuxiaoReserveFragment extends Fragment implements View.OnClickListener,PullToRefreshListener,MyReserveListViewAdapter.ModifyCountInterface,MyReserveListViewAdapter.OnItemClickListener{

    private static final int SDK_AUTH_FLAG = 2;
    private static final int ZHIFUBAO=2;
    private static final int WEICHAT=1;
    /**
     * SDK_PAY_FLAG tags the Message posted from the Alipay worker thread; mHandler acts only on
     * this value and ignores any other what.
     */
    private static final int SDK_PAY_FLAG=1;
    private View view;
    private PullToRefreshRecyclerView serviceorder_listview;
    /**
     * data holds only the rows of the latest response, while redata accumulates every row shown
     * and is the list the adapter wraps.
     */
    private List<ReserveDataDetail> data;
    private TextView retesxt_snulldata;
    private List<ReserveDataDetail> redata;
    private MyReserveListViewAdapter adapter;
    private MyReserveDatas myReserveDatas;
    private long userId;
    /**
     * Total pages reported by the last successful response; it starts at 0, so a load-more before
     * any response toasts that there is no more data.
     */
    private int pageCounts = 0;
    private int page = 1;//页数
    private int pageSize = 20;//页的大小
    /**
     * Sent as the status query parameter on every list request; nothing in this fragment changes
     * it.
     */
    private int status=3;
    private ReserveDataDetail reserveDataDetail;
    private final int RESH=100;
    private SharedPreferences.Editor editor;
    private PayResultData payResultData;
    private PayResultDatas payResultDatas;
    private SharedPreferences.Editor editorpre;
    private SharedPreferences settings;
    private ObjectBean objectBean;
    /**
     * type and orderId describe the order being paid; zhifubaoselect reads these fields, not
     * parameters, after the Alipay result arrives.
     */
    private int type=3;
    private long orderId;
    /**
     * 1 selects WeChat and 2 selects Alipay in payforMoney; the value persists between payment
     * dialogs.
     */
    private int PAYSTYLE=1;
    private RadioButton pay_style_one;
    private RadioButton pay_style_two;
    private IWXAPI msgApi;
    private MyApp myApp;
    private SharedPreferences presql;
    private MyListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fragment_all_reserve,container,false);
        myApp= (MyApp) getActivity().getApplication();
        // The WeChat API object is created and registered here, before weiPay later calls sendReq
        // on it.
        msgApi = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WX_APP_ID", false);
        msgApi.registerApp("YOUR_WX_APP_ID");
        // Falls back to -1 when no user id is stored, and that value is still sent as applyId.
        userId = SharedPrefsUtil.getValue(getContext(), "userId", -1);
        // initView must run before reserveOkhtp, because the request callback writes to the views
        // and to redata that initView creates.
        initView();
        reserveOkhtp();
        return view;
    }

    private void initView() {
        serviceorder_listview= (PullToRefreshRecyclerView) view.findViewById(R.id.serviceorder_listview);
        retesxt_snulldata= (TextView) view.findViewById(R.id.retesxt_snulldata);
        // The list shows this view when its adapter has no rows; retesxt_snulldata is a separate
        // text that the request callbacks toggle.
        View emptyView = View.inflate(getContext(), R.layout.layout_empty_view, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        serviceorder_listview.setEmptyView(emptyView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        serviceorder_listview.setLayoutManager(layoutManager);
        // redata is created once; later loads clear and refill this same list instead of replacing
        // it.
        redata=new ArrayList<>();
    }

    /**
     * Loads the current page (callers reset page to 1 first), replaces all rows in redata and
     * rebuilds the adapter.
     */
    private void reserveOkhtp() {
        String url="https://www.shop.example/web/service/allService?applyId="+userId
                +"&page="+page
                +"&pageSize="+pageSize+"&status="+status;
        Log.i("allreUrl",url);
        OkHttp.getAsync(url, new OkHttp.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                ToastUtil.showL(getContext(),"请求失败");
            }

            @Override
            public void requestSuccess(String result)throws Exception {
                Log.i("allreOrder",result);
                Gson gson = new Gson();
                myReserveDatas = gson.fromJson(
                        result, MyReserveDatas.class);
                // On a failed response the no-data text is shown and the list hidden, even if
                // redata still holds rows from earlier.
                if(myReserveDatas.isSuccess()){
                    if(data!=null&&data.size()>0){
                        data.clear();
                    }
                    // pageCounts is updated even when data comes back empty. onLoadMore compares
                    // it against page.
                    pageCounts=myReserveDatas.getPageCount();
                    data=myReserveDatas.getData();
                    // An empty page leaves redata untouched but shows the no-data text and hides
                    // the list.
                    if(data!=null&&data.size()>0){
                        // Clearing before addAll makes a refresh replace rows: with 20 old rows
                        // and 5 returned, redata ends with 5.
                        if(redata!=null){
                            redata.clear();
                        }
                        redata.addAll(data);
                        retesxt_snulldata.setVisibility(View.GONE);
                        serviceorder_listview.setVisibility(View.VISIBLE);
                        // Each successful load builds a new adapter over redata rather than
                        // notifying the old one.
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
    //上拉重新请求数据
    private void loadMoredata() {
        // Same query as reserveOkhtp, but onLoadMore has already incremented page, and the rows
        // are appended instead of replacing redata.
        String url="https://www.shop.example/web/service/allService?applyId="+userId
                +"&page="+page
                +"&pageSize="+pageSize+"&status="+status;
        Log.i("allreUrl",url);
        OkHttp.getAsync(url, new OkHttp.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                // Rolling page back lets the next load-more retry the same page: page goes 2 to 3,
                // the request fails, and page returns to 2.
                page--;
                ToastUtil.showL(getContext(),"请求失败");
            }

            @Override
            public void requestSuccess(String result)throws Exception {
                Log.i("allreOrder",result);
                Gson gson = new Gson();
                myReserveDatas = gson.fromJson(
                        result, MyReserveDatas.class);
                if(myReserveDatas.isSuccess()){
                    if(data!=null&&data.size()>0){
                        data.clear();
                    }
                    pageCounts=myReserveDatas.getPageCount();
                    data=myReserveDatas.getData();
                    if(data!=null&&data.size()>0){
                        // Appends to the rows already shown, e.g. 20 plus 20 gives 40; only
                        // notifyDataSetChanged runs, so the adapter from shipei must already
                        // exist.
                        redata.addAll(data);
                        retesxt_snulldata.setVisibility(View.GONE);
                        serviceorder_listview.setVisibility(View.VISIBLE);
                        adapter.notifyDataSetChanged();
                    }else if(redata.isEmpty()){
                        retesxt_snulldata.setVisibility(View.VISIBLE);
                        retesxt_snulldata.setText("暂无数据");
                        serviceorder_listview.setVisibility(View.GONE);
                    }
                }else if(redata.isEmpty()){
                    retesxt_snulldata.setVisibility(View.VISIBLE);
                    retesxt_snulldata.setText("暂无数据");
                    serviceorder_listview.setVisibility(View.GONE);
                }
            }
        });
    }

    private void shipei() {
        // The adapter is given redata itself, so later addAll calls plus notifyDataSetChanged are
        // enough to show appended rows.
        adapter = new MyReserveListViewAdapter(getContext(), redata);
        adapter.setModifyCountInterface(this);
        adapter.setmOnItemClickListener(this);
        serviceorder_listview.setAdapter(adapter);
        serviceorder_listview.displayLastRefreshTime(true);
        // The refresh listener is attached only here, so pull-to-refresh and load-more respond
        // only after the first non-empty load.
        serviceorder_listview.setPullToRefreshListener(this);
    }

    @Override
    public void reservecancle(final int position, final long orderId) {
        Log.i("orderId1",orderId+"  "+position);
        dialog(position,orderId);
    }

    @Override
    public void gopaymoremoneyReserve(int type,long orderId) {
        this.orderId=orderId;
        this.type=type;
        SharedPrefsUtil.putValue(getContext(),"type",this.type);
        Log.i("type",""+type);
        gopayDialog(type,orderId);
    }
    //选择支付方式
    private void gopayDialog(final int type, final long orderId) {
        // The dialog's content is replaced with the payment-style layout on its window after
        // show(); choosing a button both sets the method and starts payment, with no separate
        // confirm step.
        AlertDialog.Builder builderf = new AlertDialog.Builder(getContext());
        View layout = LayoutInflater.from(getContext()).inflate(
                R.layout.paystyle_popuwindow, null);
        pay_style_one= (RadioButton) layout.findViewById(R.id.pay_style_one);
        pay_style_two= (RadioButton) layout.findViewById(R.id.pay_style_two);
        final Dialog dialog=builderf.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        dialog.getWindow().setContentView(layout);
        // Each button records its PAYSTYLE, unchecks the other button, dismisses the dialog and
        // starts payment at once.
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
    private void payforMoney(int type, long orderId) {
        // Both keys are saved before either payment path starts, whichever method was picked.
        SharedPrefsUtil.putValue(getContext(),"jumpPage",5);
        SharedPrefsUtil.putValue(getContext(),"oederType",3);
        if(PAYSTYLE==1){
            weiPay(type,orderId);
        }else if(PAYSTYLE==2){
            zhifubaoPayOkhtp(type,orderId);
        }else {
            ToastUtil.showS(getContext(),"请选择支付方式！");
        }
    }
    //微信支付
    private void weiPay(int type, final long orderId) {
        // Posts orderId and type to the prepay endpoint; the response carries the fields needed to
        // build the WeChat PayReq.
        Map<String, String> map = new HashMap<>();
        map.put("orderId", String.valueOf(orderId));
        map.put("type", String.valueOf(type));
        Log.i("urlwei", "https://www.shop.example/web/wxPrePay.html"+"--"+orderId);
        OkHttp.postAsnc("https://www.shop.example/web/wxPrePay.html", map, new OkHttp.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                ToastUtil.showS(getContext(),"支付请求失败！");
                Log.i("iiiiiiiiiii",request.body().toString());
            }
            @Override
            public void requestSuccess(String result) throws Exception {
                Log.i("commit_result", result);
                if (result != null) {
                    Gson gson = new Gson();
                    payResultDatas = gson.fromJson(
                            result, PayResultDatas.class);
                    // The code is compared as the string "200". Any other code shows "支付失败！".
                    if ("200".equals(payResultDatas.getCode())) {
                        payResultData = payResultDatas.getMsg();
                        if (payResultData != null) {
                            // The order id is attached and the whole result saved as JSON under
                            // "jsonstr" in "orderbackdata"; clear() runs first, so the file keeps
                            // only this payment's data.
                            payResultData.setOrderId(orderId);
                            String jsonstr = gson.toJson(payResultData);
                            settings =getActivity().getSharedPreferences("orderbackdata", 0);
                            editor=settings.edit();
                            editor.clear();
                            editor.putString("jsonstr", jsonstr);
                            editor.commit();
                            // The PayReq is built from the server's fields, with the numeric
                            // timestamp turned into a string, and sent on the UI thread through
                            // msgApi.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    PayReq request = new PayReq();
                                    request.appId = payResultData.getAppid();
                                    request.partnerId = payResultData.getPartnerid();
                                    request.prepayId = payResultData.getPrepayid();
                                    request.packageValue = payResultData.getPackageValue();
                                    request.nonceStr = payResultData.getNoncestr();
                                    request.timeStamp = String.valueOf(payResultData.getTimestamp());
                                    request.sign = payResultData.getSign();
                                    msgApi.sendReq(request);
                                    Log.i("msgApi", msgApi.toString());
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
    //支付宝支付
    private void zhifubaoPayOkhtp(int type, final long orderId) {
        // This analytics event is logged when the Alipay request starts, before any payment result
        // is known.
        MobclickAgent.onEvent(getContext(), "PaySuccessAlipay");
        Map<String,String> map=new HashMap<>();
        map.put("orderId", String.valueOf(orderId));
        map.put("type", String.valueOf(type));
        Log.i("url","https://www.shop.example/web/alipay.do");
        OkHttp.postAsnc("https://www.shop.example/web/alipay.do", map, new OkHttp.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                ToastUtil.showS(getContext(),"支付请求失败！");
            }
            @Override
            public void requestSuccess(String result) throws Exception {
                Log.i("zhifubaoresult", result);
                if (result != null) {
                    Gson gson = new Gson();
                    final ZhiFuBaoResult zhiFuBaoResult = gson.fromJson(result, ZhiFuBaoResult.class);
                    // On success getData() is the order string given to payV2; payV2 blocks until
                    // the user finishes, so it runs on its own thread and hands its result map to
                    // mHandler.
                    if(zhiFuBaoResult.isSuccess()){
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(getActivity());
                                Map<String, String> result = alipay.payV2(zhiFuBaoResult.getData(), true);
                                Log.i("results", result.toString());
                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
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
    /**
     * new Handler() binds to the Looper of the thread that constructed the fragment, so
     * handleMessage runs there, not on the payment thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    Log.i("resultStatus", resultStatus);
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtil.showS(getContext(), "支付成功！");
                        zhifubaoselect();
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        if (TextUtils.equals(resultStatus, "8000")) {
                            ToastUtil.showS(getContext(), "支付结果确认中");
                        } else if (TextUtils.equals(resultStatus, "6001")) {
                            ToastUtil.showS(getContext(), "支付取消");
                        } else if (TextUtils.equals(resultStatus, "6002")) {
                            ToastUtil.showS(getContext(), "网络异常");
                        } else if (TextUtils.equals(resultStatus, "5000")) {
                            ToastUtil.showS(getContext(), "重复请求");
                        } else {
                            ToastUtil.showS(getContext(), "支付失败");
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Confirms the Alipay payment with the server using the orderId and type fields stored by
     * gopaymoremoneyReserve.
     */
    private void zhifubaoselect() {
        Map<String,String> map=new HashMap<>();
        map.put("orderId",String.valueOf(orderId));
        map.put("type",String.valueOf(type));
        Log.i("url","https://www.shop.example/web/pay/query");
        OkHttp.postAsnc("https://www.shop.example/web/pay/query", map, new OkHttp.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                ToastUtil.showS(getContext(),"请求失败");
            }
            @Override
            public void requestSuccess(String result) throws Exception {
                Log.i("resultzhifubaosuccess", result);
                // Only a response body of exactly "1" counts as paid and reloads page 1; any other
                // body, JSON included, shows the failure toast.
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
    //取消服务
    private void delReserve(final int position, long orderId) {
        Map<String,String> map=new HashMap<>();
        // The id is sent under the key "serviceId" for the cancel request.
        map.put("serviceId",String.valueOf(orderId));
        Log.i("orderId123",""+orderId);
        OkHttp.postAsnc("https://www.shop.example/web/orders/cancel", map, new OkHttp.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                ToastUtil.showS(getContext(),"请求失败！");
            }

            @Override
            public void requestSuccess(String result)throws Exception {
                Log.i("resulta",result);
                Gson  gson=new Gson();
                objectBean=gson.fromJson(result,ObjectBean.class);
                // A successful cancel reloads from page 1; the server's message is shown as a
                // toast whether or not the cancel succeeded.
                if(objectBean.isSuccess()){
                    page=1;
                    reserveOkhtp();
                }
                ToastUtil.showS(getContext(),objectBean.getMessage());
            }
        });
    }

    /**
     * Positive button dismisses and sends the cancel request; the negative button only dismisses.
     */
    protected void dialog(final int position,final long orderIds) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("确认取消预约吗？");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Log.i("orderId12",""+orderIds);
                dialog.dismiss();
                delReserve(position,orderIds);
            }
        });
        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }
    @Override
    public void onRefresh() {
        // After a one-second delay the refresh indicator is stopped, then page 1 is requested
        // again.
        serviceorder_listview.postDelayed(new Runnable() {
            @Override
            public void run() {
                serviceorder_listview.setRefreshComplete();
                page=1;
                reserveOkhtp();
            }
        }, 1000);

    }
    @Override
    public void onLoadMore() {
        serviceorder_listview.postDelayed(new Runnable() {
            @Override
            public void run() {
                serviceorder_listview.setLoadMoreComplete();
                // More can be loaded only while page is below pageCounts from the last
                // response. Otherwise the user is told there is no more data.
                if(page<pageCounts){
                    page++;
                    loadMoredata();
                    // This runs before loadMoredata's response arrives, so it only redraws
                    // existing rows; the appended rows are notified in the request callback.
                    adapter.notifyDataSetChanged();
                }else{
                    ToastUtil.showS(getContext(),"没有更多数据了！");
                }
            }
        }, 500);
    }

    @Override
    public void onItemClick(View view, int position) {
        // position indexes redata directly, matching the list the adapter was built over.
        Log.i("",redata.get(position).getStatusName()+"  "+redata.get(position).getServiceId());
        long serviceId=redata.get(position).getServiceId();
        Intent intent = new Intent();
        intent.setClass(getContext(), ReserveDetailsActivity.class);
        // The selected row's service id is passed to the details screen as a long extra named
        // "serviceId".
        intent.putExtra("serviceId",serviceId);
        startActivity(intent);
    }

    @Override
    public void gopayReserve(int type, long orderId) {

    }

    @Override
    public void onClick(View view) {

    }
    /**
     * Called whenever the fragment becomes visible; it always restarts from page 1, dropping any
     * extra pages already loaded.
     */
    protected void onVisible() {
        page=1;
        reserveOkhtp();
    }
    protected void onHidden() {
    }
    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when the fragment is attached and not hidden; since onCreateView also
        // loads, a first display issues two list requests.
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
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onVisible();
        } else {
            onHidden();
        }
    }
}
