/*
 * Shows the signed-in user's reservation orders in a pull-to-refresh list and lets the user cancel
 * an order or pay an amount on it through WeChat Pay or Alipay. Rows arrive from reserveOkhtp,
 * which replaces the shared redata list and builds a new adapter, or from loadMoredata, which
 * appends the next page to redata. Cancel and pay callbacks from the adapter store orderId and
 * type in fields, open a dialog, and then post to the backend. The Alipay branch comes back
 * through mHandler, which asks the server for the order status and reloads page 1 if it reports
 * paid. Paging state (page, pageCounts) is shared by refresh, load-more and every reload, and
 * becoming visible through onResume or onHiddenChanged resets it to page 1.
 */
package com.velvemex.shiyong.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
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
 * The fragment is its own refresh listener and adapter callback target, so item taps, cancel
 * requests and pay requests from the list call straight back into the methods below.
 */
public class AllReserveFragment extends Fragment implements View.OnClickListener,PullToRefreshListener,MyReserveListViewAdapter.ModifyCountInterface,MyReserveListViewAdapter.OnItemClickListener{
    private View view;

    //分页参数：总页数、当前页、每页条数
    private int pageCounts=0;
    /**
     * The page number starts at 1 and is sent as the page query parameter. Full reloads set it
     * back to 1, load-more raises it before requesting, and a failed load-more lowers it again.
     */
    private int page=1;
    /**
     * Each request asks for 20 rows. pageCounts, taken from the response, is the upper bound that
     * onLoadMore compares page against.
     */
    private int pageSize=20;
    /**
     * Sent as the status filter of the list query. This field is never reassigned in this class,
     * so every list request sends 0.
     */
    private int status=0;
    private final int RESH=100;
    /**
     * Order id of the last cancel or pay action. zhifubaoselect reads it after the Alipay round
     * trip, because that path has no other way to learn which order was paid.
     */
    private long orderId;
    /**
     * Read from shared preferences, with -1 when the key is absent, and sent as applyId in the
     * list URL.
     */
    private long userId;
    /**
     * Payment type for the current payment. It starts at 3, is overwritten by the status argument
     * of the pay callbacks, and is sent again by zhifubaoselect.
     */
    private int type=3;

    /**
     * Rows of the latest response only. redata is the list that accumulates across pages and backs
     * the adapter.
     */
    private List<ReserveDataDetail> data;
    private MyReserveDatas myReserveDatas;
    private ReserveDataDetail reserveDataDetail;

    private MyApp myApp;

    //数据为空时的提示
    private TextView retesxt_snulldata;
    //PullToRefreshRecyclerView 实现刷新加载更多
    private PullToRefreshRecyclerView serviceorder_listview;

    //自己定义的ListView的适配器
    private MyReserveListViewAdapter adapter;
    //用于装数据源的链表
    private List<ReserveDataDetail> redata;

    private ObjectBean objectBean;

    //微信
    private IWXAPI msgApi;
    /**
     * Handles for the "orderbackdata" preferences that weiPay writes the prepay JSON into.
     */
    private SharedPreferences settings;
    private SharedPreferences.Editor editor;

    /**
     * Prepay parameters from the last wxPrePay response with code "200". The UI-thread runnable in
     * weiPay builds the PayReq from this field.
     */
    private PayResultData payResultData;
    private PayResultDatas payResultDatas;

    /**
     * These are the values the pay dialog stores in PAYSTYLE. payforMoney dispatches on them, and
     * any other value only shows a toast. PAYSTYLE starts at 1, the same as WEICHAT.
     */
    private static final int WEICHAT=1;
    private static final int ZHIFUBAO=2;

    //支付宝和微信pop
    private int PAYSTYLE=1;
    /**
     * These are re-bound every time gopayDialog inflates a fresh layout. Each button's listener
     * unchecks the other one.
     */
    private RadioButton pay_style_one;
    private RadioButton pay_style_two;
    /**
     * The Alipay worker thread uses SDK_PAY_FLAG as the message what. It is the only value
     * mHandler acts on; others fall through to default.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    private SharedPreferences.Editor editorpre;
    private SharedPreferences presql;

    /**
     * The order of steps matters. userId must be read before reserveOkhtp builds its URL, and
     * initView must run first because the response handler writes into redata and toggles the
     * views it looks up.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_all_reserve,container,false);

        myApp= (MyApp) getActivity().getApplication();

        //初始化微信API APP_ID 是到微信开发平台注册应用的时候分配的AppID
        msgApi= WXAPIFactory.createWXAPI(getActivity(),"YOUR_WECHAT_APP_ID",false);
        // Registering the app with WeChat lets msgApi.sendReq in weiPay hand a payment request to
        // the WeChat client.
        msgApi.registerApp("YOUR_WECHAT_APP_ID");

        //读取用户id
        userId= SharedPrefsUtil.getValue(getContext(), "userId", -1);

        //初始化控件
        initView();

        //联网请求数据
        reserveOkhtp();

        return view;
    }

    /**
     * Two empty states exist. The list has its own empty view, and separately the response
     * handlers swap retesxt_snulldata and the list's visibility against each other.
     */
    private void initView() {
        serviceorder_listview = (PullToRefreshRecyclerView) view.findViewById(R.id.serviceorder_listview);
        retesxt_snulldata= (TextView) view.findViewById(R.id.retesxt_snulldata);
        View emptyview= View.inflate(getContext(),R.layout.layout_empty_view,null);
        emptyview.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        serviceorder_listview.setEmptyView(emptyview);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        serviceorder_listview.setLayoutManager(linearLayoutManager);

        //初始化redata链表
        redata = new ArrayList();
    }

    /**
     * Requests the current page, which callers set to 1 first, and replaces the whole list with
     * it. For example, a response with pageCount 3 and 20 rows sets pageCounts to 3 and redata to
     * those 20 rows. A success flag of false, or an empty data list, hides the list and shows the
     * empty text. A network failure only shows a toast and leaves the rows as they were.
     */
    private void reserveOkhtp() {
        // The query carries applyId, page, pageSize and status, for example
        // page=1&pageSize=20&status=0 on a first load.
        String path="http://www.reserve-service.example/web/service/allService?applyId="+userId+"&page="+page+"&pageSize="+pageSize+"&status="+status;
        Log.i("allreUrl",path);
        OkHttp.getAsync(path, new OkHttp.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                ToastUtil.showL(getContext(),"请求失败");
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                Log.i("allreOrder",result);
                Gson gson=new Gson();
                myReserveDatas = gson.fromJson(result,MyReserveDatas.class);
                if (myReserveDatas.isSuccess()){
                    if (data!=null&&data.size()>0){
                        data.clear();
                    }
                    pageCounts = myReserveDatas.getPageCount();
                    data = myReserveDatas.getData();
                    if (data!=null&&data.size()>0){
                        // Clearing first makes a refresh replace the rows instead of appending
                        // duplicates to them.
                        if (redata!=null){
                            redata.clear();
                        }
                        redata.addAll(data);
                        retesxt_snulldata.setVisibility(View.GONE);
                        serviceorder_listview.setVisibility(View.VISIBLE);
                        //把数据请求到
                        shipei();
                    }else {
                        retesxt_snulldata.setVisibility(View.VISIBLE);
                        retesxt_snulldata.setText("暂无数据");
                        serviceorder_listview.setVisibility(View.GONE);
                    }
                }else {
                    retesxt_snulldata.setVisibility(View.VISIBLE);
                    retesxt_snulldata.setText("暂无数据");
                    serviceorder_listview.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Fetches the page that onLoadMore has just advanced to. The new rows are appended to redata
     * and the existing adapter is notified, instead of building a new adapter. For example, page 2
     * of 3 with 20 rows grows redata from 20 to 40. An empty page or an unsuccessful response
     * shows the empty text only when nothing is loaded at all, so rows already shown stay in
     * place.
     */
    private void loadMoredata() {
        String path="http://www.reserve-service.example/web/service/allService?applyId="+userId+"&page="+page+"&pageSize="+pageSize+"&status="+status;
        Log.i("allreUrl",path);
        OkHttp.getAsync(path, new OkHttp.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                // Undoes the increment from onLoadMore, so the next load-more asks for the same
                // page again. For example, a failed page 2 sets page back to 1, and the retry
                // requests page 2 once more.
                page--;
                ToastUtil.showL(getContext(),"请求失败");
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                Log.i("allreOrder",result);
                Gson gson=new Gson();
                myReserveDatas = gson.fromJson(result,MyReserveDatas.class);
                if (myReserveDatas.isSuccess()){
                    if (data!=null&&data.size()>0){
                        data.clear();
                    }
                    pageCounts = myReserveDatas.getPageCount();
                    data = myReserveDatas.getData();
                    if (data!=null&&data.size()>0){
                        // Appends to the rows already shown rather than replacing them as
                        // reserveOkhtp does.
                        redata.addAll(data);
                        retesxt_snulldata.setVisibility(View.GONE);
                        serviceorder_listview.setVisibility(View.VISIBLE);
                        //把数据请求到
                        adapter.notifyDataSetChanged();
                    }else if (redata.isEmpty()) {
                        retesxt_snulldata.setVisibility(View.VISIBLE);
                        retesxt_snulldata.setText("暂无数据");
                        serviceorder_listview.setVisibility(View.GONE);
                    }
                }else if (redata.isEmpty()) {
                    retesxt_snulldata.setVisibility(View.VISIBLE);
                    retesxt_snulldata.setText("暂无数据");
                    serviceorder_listview.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Builds a new adapter over redata on each full reload and points its callbacks at this
     * fragment. The refresh listener is attached only here, so pull-to-refresh and load-more
     * become active only after the first non-empty page has arrived.
     */
    private void shipei() {
        //绑定适配器
        adapter = new MyReserveListViewAdapter(getContext(),redata);
        adapter.setModifyCountInterface(this);
        adapter.setmOnItemClickListener(this);
        serviceorder_listview.setAdapter(adapter);
        serviceorder_listview.displayLastRefreshTime(true);
        serviceorder_listview.setPullToRefreshListener(this);
    }

    //预约取消订单
    @Override
    public void reservecancle(int position, long orderId) {
        // Only remembers the order and opens the confirmation dialog. Nothing is sent unless the
        // user confirms.
        this.orderId=orderId;
        Log.i("orderId1",orderId+"  "+position);
        dialog(position,orderId);
    }

    //补差价
    @Override
    public void gopayReserve(int status, long orderId) {
        // The adapter's status argument becomes the payment type. It is stored in type for the
        // later status query and saved under the "type" key before the pay-style dialog opens.
        this.orderId=orderId;
        this.type=status;
        SharedPrefsUtil.putValue(getContext(), "type", type);
        gopayDialog(status, orderId);

    }

    @Override
    public void gopaymoremoneyReserve(int status, long orderId) {
        // Takes the same path as gopayReserve: it stores orderId and type, saves the type, and
        // opens the pay-style dialog.
        this.orderId=orderId;
        this.type=status;
        SharedPrefsUtil.putValue(getContext(), "type", type);
        gopayDialog(status, orderId);
    }

    //支付窗口
    private void gopayDialog(final int status, final long orderId) {
        // The custom layout is installed through getWindow().setContentView after show(),
        // replacing the builder's own content. Tapping either option immediately records the
        // style, dismisses the dialog and starts payment, with no separate confirm step. Tapping
        // outside the dialog closes it without paying.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View popupView= LayoutInflater.from(getContext()).inflate(R.layout.paystyle_popuwindow,null);
        pay_style_one = (RadioButton) popupView.findViewById(R.id.pay_style_one);
        pay_style_two = (RadioButton) popupView.findViewById(R.id.pay_style_two);
        final Dialog dialog=builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        dialog.getWindow().setContentView(popupView);

        pay_style_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PAYSTYLE=WEICHAT;
                pay_style_two.setChecked(false);
                dialog.dismiss();
                payforMoney(status,orderId);
            }
        });
        pay_style_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PAYSTYLE=ZHIFUBAO;
                pay_style_one.setChecked(false);
                dialog.dismiss();
                payforMoney(status,orderId);
            }
        });
    }

    /**
     * Writes the jumpPage and oederType keys to shared preferences before any payment request is
     * sent, then dispatches on PAYSTYLE.
     */
    private void payforMoney(int status, long orderId) {
        SharedPrefsUtil.putValue(getContext(), "jumpPage", 5);
        SharedPrefsUtil.putValue(getContext(), "oederType", 3);
        if (PAYSTYLE==WEICHAT){
            weiPay(status,orderId);
        }else if (PAYSTYLE==ZHIFUBAO){
            zhifubaoPayOkhtp(status,orderId);
        }else {
            ToastUtil.showS(getContext(),"请选择支付方式！");
        }
    }

    private void weiPay(int status, final long orderId) {
        // The form body carries orderId and type, where type is the status argument passed in from
        // the adapter callback.
        Map<String,String> map=new HashMap<>();
        map.put("orderId",String.valueOf(orderId));
        map.put("type",String.valueOf(status));
        Log.i("urlwei","https://www.reserve-service.example/web/wxPrePay.html"+"--"+orderId);
        OkHttp.postAsnc("https://www.reserve-service.example/web/wxPrePay.html", map, new OkHttp.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                ToastUtil.showS(getContext(),"支付请求失败！");
                Log.i("iiiiiiiiiii",request.body().toString());
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                Log.i("commit_result",result);
                if (result!=null){
                    Gson gson=new Gson();
                    payResultDatas = gson.fromJson(result,PayResultDatas.class);
                    // Proceeds only when the code is the string "200" and msg is present. Any
                    // other code shows a toast, and a missing msg does nothing.
                    if ("200".equals(payResultDatas.getCode())){
                        payResultData = payResultDatas.getMsg();
                        if (payResultData!=null){
                            // The order id is added to the prepay data before it is serialised.
                            // The "orderbackdata" preferences are cleared first, so they only ever
                            // hold the JSON of the latest WeChat order.
                            payResultData.setOrderId(orderId);
                            String jsonstr = gson.toJson(payResultData);
                            settings = getActivity().getSharedPreferences("orderbackdata",Context.MODE_PRIVATE);
                            editor = settings.edit();
                            editor.clear();
                            editor.putString("jsonstr",jsonstr);
                            editor.commit();

                            // The PayReq is filled from the prepay fields on the UI thread and
                            // handed to WeChat. The payment outcome is not delivered back to this
                            // method. timeStamp is converted with String.valueOf because the
                            // PayReq field is a String.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    PayReq payReq=new PayReq();
                                    payReq.appId=payResultData.getAppid();
                                    payReq.partnerId=payResultData.getPartnerid();
                                    payReq.prepayId=payResultData.getPrepayid();
                                    payReq.packageValue=payResultData.getPackageValue();
                                    payReq.nonceStr=payResultData.getNoncestr();
                                    payReq.timeStamp=String.valueOf(payResultData.getTimestamp());
                                    payReq.sign=payResultData.getSign();
                                    msgApi.sendReq(payReq);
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

    private void zhifubaoPayOkhtp(int status, final long orderId) {
        //集成友盟
        MobclickAgent.onEvent(getContext(), "PaySuccessAlipay");
        // The analytics event is recorded before the request is sent, so it is counted on every
        // Alipay attempt regardless of outcome.
        Map<String,String> orders=new HashMap<>();
        orders.put("orderId",String.valueOf(orderId));
        orders.put("type",String.valueOf(status));
        Log.i("url","https://www.reserve-service.example/web/alipay.do");
        OkHttp.postAsnc("https://www.reserve-service.example/web/alipay.do", orders, new OkHttp.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                ToastUtil.showS(getContext(),"支付请求失败！");
            }

            @Override
            public void requestSuccess(String backResult) throws Exception {
                Log.i("zhifubaoresult",backResult);
                if (backResult!=null){
                    Gson gson=new Gson();
                    final ZhiFuBaoResult zhiFuBaoResult = gson.fromJson(backResult, ZhiFuBaoResult.class);
                    if (zhiFuBaoResult.isSuccess()){
                        // PayTask.payV2 blocks until the user finishes in the Alipay flow, so it
                        // runs on a new thread. Its result map is passed back through mHandler.
                        Runnable payRunnable = new Runnable() {

                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(getActivity());
                                Map<String, String> results = alipay.payV2(zhiFuBaoResult.getData(), true);
                                Log.i("results",results.toString());

                                // Wraps the Alipay result map as msg.obj under SDK_PAY_FLAG, which
                                // is the what value mHandler switches on.
                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = results;
                                mHandler.sendMessage(msg);
                            }
                        };

                        // 必须异步调用
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    }else {
                        ToastUtil.showS(getContext(),"支付失败！");
                    }
                }
            }
        });
    }

    /**
     * The handler is bound to the looper of the thread that creates the fragment, so handleMessage
     * runs there rather than on the payment thread. Each listed resultStatus gets its own toast,
     * and any other value gets the generic failure toast. Whatever the status, including a cancel,
     * the handler then asks the backend for the real order state through zhifubaoselect.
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
                        Log.i("resultStatus",resultStatus);
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        ToastUtil.showS(getContext(),"支付成功！");
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        ToastUtil.showS(getContext(),"支付结果确认中");
                    } else if (TextUtils.equals(resultStatus, "6001")){
                        ToastUtil.showS(getContext(),"支付取消");
                    } else if (TextUtils.equals(resultStatus, "6002")){
                        ToastUtil.showS(getContext(),"网络异常");
                    } else if (TextUtils.equals(resultStatus, "5000")){
                        ToastUtil.showS(getContext(),"重复请求");
                     }else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        ToastUtil.showS(getContext(),"支付失败");
                    }

                    //请求订单状态
                    zhifubaoselect();
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     *支付宝返回数据后向后台查询订单支付状态
     */
    private void zhifubaoselect() {
        // Uses the orderId and type fields saved by the last pay callback. The response body is
        // compared as the raw string "1" rather than parsed as JSON. Only that value resets to
        // page 1 and reloads the list; any other body shows the failure toast.
        Log.i("selectordersId",String.valueOf(orderId));
        Map<String,String> baoselect=new HashMap<>();
        baoselect.put("orderId",String.valueOf(orderId));
        baoselect.put("type",String.valueOf(type));
        OkHttp.postAsnc("https://www.reserve-service.example/web/pay/query", baoselect, new OkHttp.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                ToastUtil.showS(getContext(),"请求失败");
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                Log.i("resultzhifubaosuccess",result);
                if ("1".equals(result)){
                    ToastUtil.showS(getContext(),"支付成功");
                    //继续请求数据
                    page = 1;
                    reserveOkhtp();
                }else {
                    ToastUtil.showS(getContext(),"支付失败");
                }
            }
        });
    }

    /**
     * Sends the order id under the key serviceId. On success the list is reloaded from page 1. The
     * server's message is shown as a toast whether or not the cancel succeeded.
     */
    private void delReserve(int position, long orderId) {
        Map<String,String> maps=new HashMap<>();
        maps.put("serviceId", String.valueOf(orderId));
        Log.i("orderId123",orderId+"");
        OkHttp.postAsnc("http://www.reserve-service.example/web/orders/cancel", maps, new OkHttp.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                ToastUtil.showS(getContext(),"请求失败！");
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                Log.i("message",result);
                Gson gson=new Gson();
                objectBean = gson.fromJson(result,ObjectBean.class);
                if (objectBean.isSuccess()){
                    page=1;
                    reserveOkhtp();
                }
                ToastUtil.showS(getContext(),objectBean.getMessage());
            }
        });
    }

    /**
     * Only the positive button calls delReserve. The negative button just closes the dialog.
     */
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

    //每次开启第一页
    protected void onVisible() {
        // Always starts from the first page. Both onResume and onHiddenChanged(false) call this.
        page=1;
        reserveOkhtp();
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onRefresh() {
        // After a one-second delay, the refresh indicator is stopped before the page 1 request is
        // even sent, so the spinner does not wait for the response.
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
        // After 500 ms, another page is fetched only while page is below pageCounts. For example,
        // with pageCounts 3, page goes 1 to 2, then 2 to 3, and at 3 the "no more data" toast is
        // shown.
        serviceorder_listview.postDelayed(new Runnable() {
            @Override
            public void run() {
                serviceorder_listview.setLoadMoreComplete();
                if (page < pageCounts) {
                    page ++;
                    loadMoredata();//加载更多数据
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showS(getContext(),"没有更多数据了！");
                }
            }
        }, 500);
    }

    @Override
    public void onItemClick(View view, int position) {
        // position indexes redata, the list the adapter was built on. The row's serviceId is
        // passed as a long extra to the detail screen.
        Log.i("",redata.get(position).getStatusName()+"  "+redata.get(position).getServiceId());
        long Id = redata.get(position).getServiceId();
        Intent intent=new Intent();
        intent.setClass(getContext(),ReserveDetailsActivity.class);
        intent.putExtra("serviceId",Id);
        startActivity(intent);
    }

    /**
     * 重写父类的三个方法监听当前fragment的生命周期从而加载数据
     */
    @Override
    public void onResume() {
        super.onResume();
        // Loads only while the fragment is attached and not hidden. A hidden fragment waits for
        // onHiddenChanged(false) instead.
        if (isAdded()){
            if (!isHidden()){
                onVisible();
            }
        }
    }

    @Override
    public void onPause() {
        // Calls the onHidden hook only if the fragment is still visible, and does so before the
        // superclass pause runs.
        if (isVisible()){
            onHidden();
        }
        super.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden){
            onVisible();
        }else {
            onHidden();
        }
    }

    /**
     * Counterpart of onVisible, called from onPause and onHiddenChanged(true). It has no body in
     * this class.
     */
    protected void onHidden() {

    }
}
