/*
 * Shows the user's orders in a pull-to-refresh list and handles the order actions the list adapter
 * raises. The orders are fetched with a fixed status 0, order type 0 and page size 20.
 * allFrimOkhtp loads the orders; when the reply has data, shipei builds a new adapter wired back
 * to this fragment, a refresh listener and an item click that opens FirmOrderActivity. Of the
 * adapter callbacks, only goPay and abolishorder act: goPay opens the same detail screen, and
 * abolishorder asks for confirmation before sending a status change and reloading. The refresh and
 * cancel paths use the adapter field, so they rely on shipei having run once.
 */
package com.velvemex.shiyong.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.velvemex.shiyong.R;
import com.velvemex.shiyong.activs.FirmOrderActivity;
import com.velvemex.shiyong.adapters.AllOrderListViewAdapter;
import com.velvemex.shiyong.classss.AllFirmData;
import com.velvemex.shiyong.classss.Frim;
import com.velvemex.shiyong.classss.MyApp;
import com.velvemex.shiyong.ui.MyListView;
import com.velvemex.shiyong.utilss.OkHttp;
import com.velvemex.shiyong.utilss.SharedPrefsUtil;
import com.velvemex.shiyong.utilss.ToastUtil;

import java.io.IOException;
import java.util.List;

import okhttp3.Request;

/**
 * 完成订单  Fragemnt
 */

public class FinishOrderFragment extends Fragment implements AllOrderListViewAdapter.ModifyCountInterface {

    private MyApp myApp;
    private AllFirmData  firmData;
    private List<Frim> data;
    private View view;
    private MyListView listview_finish_order;
    private AllOrderListViewAdapter adapter;
    private long buyerUserId;
    /**
     * These three values form the filter sent on every load; with buyerUserId 7 the request is
     * userList?buyerUserId=7&status=0&orderType=0&pageSize=20, so only one page of up to 20 orders
     * is asked for.
     */
    private final int status=0;
    private final int orderType=0;
    private final int pageSize=20;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view =inflater.inflate(R.layout.fragment_finish_order,container,false);
        myApp=(MyApp) getActivity().getApplication();
        // -1 is used when no user id is stored and goes into the URL unchanged.
        buyerUserId = SharedPrefsUtil.getValue(getContext(), "userId",-1);
        initView();
        allFrimOkhtp();
        return view;
    }

    /**
     * 初始化控件
     */
    private void initView() {
        listview_finish_order =(MyListView)view.findViewById(R.id.listview_finish_order);
    }

    /*
    * 匹配 数据  并显示*/
    private void shipei() {
        adapter =new AllOrderListViewAdapter(getContext(),data);
        // Registering this fragment lets the adapter's row buttons reach goPay, abolishorder and
        // the other callbacks below.
        adapter.setModifyCountInterface(this);
        listview_finish_order.setAdapter(adapter);
        listview_finish_order.setonRefreshListener(new MyListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new AsyncTask<Void, Void, Void>() {
                    protected Void doInBackground(Void... params) {
                        try {
                            Thread.sleep(1000);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The reload is started on the task's worker thread after a one-second
                        // sleep.
                        allFrimOkhtp();

                        return null;

                    }

                    @Override
                    protected void onPostExecute(Void result) {
                        // This runs as soon as the reload request has been sent, before its reply
                        // arrives; the reloaded rows come later through shipei, which sets a new
                        // adapter.
                        adapter.notifyDataSetChanged();
                    }

                }.execute(null, null, null);
            }
        });
        listview_finish_order.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                /*
                进入订单详情页*/
                Frim frim =(Frim) parent.getAdapter().getItem(position);
                // The order id and status are read from the tapped row and passed as extras under
                // the same names.
                long orderId=frim.getOrderId();
                int status = frim.getStatus();
                Intent intent =new Intent();
                intent.setClass(getContext(),FirmOrderActivity.class);
                intent.putExtra("orderId",orderId);
                intent.putExtra("status",status);
                startActivity(intent);
            }
        });
    }

    /**
     *
     *完成订单   数据
     */
    private void allFrimOkhtp() {
        String url="http://www.shop.example/web/order/userList?buyerUserId="+buyerUserId+"&status="+status+"&orderType="+orderType+"&pageSize="+pageSize;
        OkHttp.getAsync(url, new OkHttp.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                // Both callbacks end the refresh, so a pull never stays spinning.
                listview_finish_order.onRefreshComplete();
                ToastUtil.showS(getContext(),"请求失败！");
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                listview_finish_order.onRefreshComplete();
                // The completion toast appears before the reply is checked, so it shows even when
                // no data follows.
                ToastUtil.showS(getContext(),"加载完成！");
                Log.i("result",result);
                if (result!=null){
                    Log.i("result",result);
                    Gson gson =new Gson();
                    firmData = gson.fromJson(result,AllFirmData.class);
                    // Only a reply with non-null data replaces the list; otherwise the previous
                    // adapter stays.
                    if (firmData.getData()!=null){
                        data =firmData.getData();
                        if (data!=null){
                            shipei();
                        }
                    }
                }
            }
        });
    }


    /**
     * doReminder and doLook have empty bodies, so those adapter actions do nothing in this
     * fragment.
     */
    @Override
    public void doReminder(int position) {

    }

    @Override
    public void doLook(int position) {

    }

    /**
     *
     *付款 */
    @Override
    public void goPay(int position, long orderId) {
        // Unlike a row tap, only orderId is passed here, with no status extra.
        Intent intent = new Intent();
        intent.setClass(getContext(), FirmOrderActivity.class);
        intent.putExtra("orderId", orderId);
        startActivity(intent);
    }

    /**
     * 取消订单*/
    @Override
    public void abolishorder(int position, long orderId,int orderType) {

        /*
        orderId：订单ID*/
        String url = "http://www.shop.example/web/order/toStatus.do?orderId=" + orderId + "&status=" +6;
        // The URL asks the server to set the order to status 6; nothing is sent until the user
        // confirms in dialogs.
        Log.i("url",url);
        dialogs(url);
    }

    /**
     * 取消订单确认对话框
     */
    private void dialogs(final String url){
        // The dialog is built on getActivity, so it can only be shown while the fragment is
        // attached.
        AlertDialog dialog=new AlertDialog.Builder(getActivity()).setMessage("你确定要取消此订单吗？")
                .setPositiveButton("确定！", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        OkHttp.getAsync(url, new OkHttp.DataCallBack() {
                            @Override
                            public void requestSuccess(String result) throws Exception {
                                // Any non-null reply, whatever its content, triggers a notify on
                                // the current adapter and then a full reload through allFrimOkhtp.
                                if (result!=null){
                                    Log.i("result",result);
                                    adapter.notifyDataSetChanged();
                                    allFrimOkhtp();
                                }
                            }

                            @Override
                            public void requestFailure(Request request, IOException e) {
                                ToastUtil.showS(getContext(),"请求失败！");
                            }
                        });
                        // The dialog closes as soon as the request is queued, without waiting for
                        // the reply.
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Choosing cancel only closes the dialog; no request is sent.
                        dialog.dismiss();
                    }
                })
                .create();
        dialog.show();

    }

    /**
     *
     * 确认收货
     */
    @Override
    public void confirmReceipt(int position, int orderId, long userId) {

    }

    /**
     * 评论
     */
    @Override
    public void comment(int position) {

    }
}
