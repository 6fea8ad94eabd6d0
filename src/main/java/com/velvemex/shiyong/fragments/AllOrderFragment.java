/*
 * Lists the user's orders in a pull-to-refresh list and handles the per-row actions that the
 * adapter reports through ModifyCountInterface. allFrimOkhtp requests orders with fixed status,
 * orderType and pageSize and parses the reply into AllFirmData. It then calls shipei, which
 * recreates the adapter, registers this fragment as its callback, and wires item clicks and
 * refresh. Row actions either open FirmOrderActivity or TakeUpCommentActivity, or send a status
 * change to the server; cancelling goes through a confirmation dialog and reloads the list once
 * the server answers. data is replaced by each successful load, and comment reads it by position.
 */
package com.velvemex.shiyong.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.velvemex.shiyong.R;
import com.velvemex.shiyong.activs.FirmOrderActivity;
import com.velvemex.shiyong.activs.TakeUpCommentActivity;
import com.velvemex.shiyong.adapters.AllOrderListViewAdapter;
import com.velvemex.shiyong.bean.SshopsBean;
import com.velvemex.shiyong.classss.AllFirmData;
import com.velvemex.shiyong.classss.Frim;
import com.velvemex.shiyong.classss.FrimForShops;
import com.velvemex.shiyong.classss.MyApp;
import com.velvemex.shiyong.ui.MyListView;
import com.velvemex.shiyong.utilss.OkHttp;
import com.velvemex.shiyong.utilss.SharedPrefsUtil;
import com.velvemex.shiyong.utilss.ToastUtil;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class AllOrderFragment extends Fragment implements AllOrderListViewAdapter.ModifyCountInterface {
    private View view;
    private long buyerUserId;
    private MyApp myApp;
    private MyListView listview_all_order;
    private List<Frim> data;
    private AllFirmData firmData;
    /**
     * These three values never change and are sent as query parameters on every order-list
     * request.
     */
    private final int status = 99;
    private final int orderType = 0;
    private final int pageSize = 20;
    private AllOrderListViewAdapter adapter;
    private List<FrimForShops> items;
    private SshopsBean sshopsBean;
    /**
     * listsss is reused for every review launch: comment fills it, passes it in the Intent, then
     * clears it.
     */
    private List<SshopsBean> listsss;
    private long orderId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_all_order, container, false);
        myApp = (MyApp) getActivity().getApplication();
        // buyerUserId is -1 when no user id has been saved, and the order request is still sent
        // with it.
        buyerUserId = SharedPrefsUtil.getValue(getContext(), "userId", -1);
        initView();
        allFrimOkhtp();
        return view;
    }

    private void initView() {
        listview_all_order = (MyListView) view.findViewById(R.id.listview_all_order);
        // The list is created once here so that comment can fill and clear the same list on every
        // call.
        listsss = new ArrayList<>();
    }

    private void shipei() {
        adapter = new AllOrderListViewAdapter(getContext(), data);
        // Registering this fragment lets the adapter call back into the ModifyCountInterface
        // methods below.
        adapter.setModifyCountInterface(this);
        listview_all_order.setAdapter(adapter);

        listview_all_order.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Unlike the card list, the row is fetched through the list's own adapter by
                // position rather than by indexing data.
                Frim frim = (Frim) parent.getAdapter().getItem(position);
                long orderId = frim.getOrderId();
                int status = frim.getStatus();
                Intent intent = new Intent();
                intent.setClass(getContext(), FirmOrderActivity.class);
                intent.putExtra("orderId", orderId);
                // Both orderId and status are sent to FirmOrderActivity here, whereas goPay sends
                // only orderId.
                intent.putExtra("status", status);
                startActivity(intent);
            }
        });
        listview_all_order.setonRefreshListener(new MyListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new AsyncTask<Void, Void, Void>(){
                    @Override
                    protected Void doInBackground(Void... params) {
                        try {
                            // This uses the same refresh pattern as the card list: sleep one
                            // second off the main thread, then start a new request whose callback
                            // rebuilds the adapter via shipei.
                            Thread.sleep(1000);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        allFrimOkhtp();

                        return null;
                    }
                    @Override
                    protected void onPostExecute(Void result) {
                        adapter.notifyDataSetChanged();//数据进行了更新,通知一下 listview更新数据
                    }
                }.execute(null,null,null);
            }
        });
    }

    private void allFrimOkhtp() {
         // The URL carries buyerUserId plus the three fixed parameters; with id 7 it ends in
         // buyerUserId=7&status=99&orderType=0&pageSize=20.
         String url = "http://www.shop.example/web/order/userList?buyerUserId=" + buyerUserId +
                 "&status=" + status + "&orderType=" + orderType + "&pageSize=" + pageSize;
        Log.i("allorderurl", url);
        OkHttp.getAsync(url, new OkHttp.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                listview_all_order.onRefreshComplete();
                ToastUtil.showS(getContext(), "请求失败！");
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                // Completion runs before any parsing, so a pull-to-refresh ends even if the
                // parsing below throws or finds no data.
                listview_all_order.onRefreshComplete();
                ToastUtil.showS(getContext(), "加载完成！");
                if (result != null) {
                    Log.i("result", result);
                    Gson gson = new Gson();
                    firmData = gson.fromJson(result, AllFirmData.class);
                    // Only a reply with a non-null data list replaces data and rebuilds the
                    // adapter; otherwise the previous orders stay on screen.
                    if (firmData.getData() != null) {
                        data = firmData.getData();
                        if (data != null) {
                            Log.i("data", "" + data.size() + "__" + data.toString());
                            shipei();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void doLook(int position) {

    }

    @Override
    public void doReminder(int position) {
        // A reminder only shows a local dialog; no request is sent to the server.
        dialog();
    }

    @Override
    public void confirmReceipt(int position, int status, long orderId) {
        // The status and orderId come from the adapter. On a non-null reply the adapter is only
        // notified, and the list is not fetched again here.
        String url = "http://www.shop.example/web/order/status.do" +
                "?orderId=" + orderId + "&status=" + status;
        OkHttp.getAsync(url, new OkHttp.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                ToastUtil.showS(getContext(), "请求失败！");
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                if (result!= null){
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void comment(int position) {
        // Each item of the order at this position is copied into a SshopsBean with its image, item
        // id and name; an order with a null or empty item list opens nothing.
        if (data != null && data.get(position) != null){
            items = data.get(position).getTradeOrderItemDOList();
            if (items != null && items.size() > 0){
                for (int j = 0; j < items.size(); j++) {
                    sshopsBean = new SshopsBean();
                    sshopsBean.setImage(items.get(j).getImage());
                    sshopsBean.setItemId(items.get(j).getItemId());
                    sshopsBean.setName(items.get(j).getItemName());
                    listsss.add(sshopsBean);
                }

                Intent intent = new Intent();
                intent.setClass(getContext(), TakeUpCommentActivity.class);
                // all items belong to the same order
                intent.putExtra("orderId", items.get(0).getOrderId());
                // listsss is cast to Serializable for the extra; it is the ArrayList created in
                // initView.
                intent.putExtra("listsss", (Serializable) listsss);
                startActivity(intent);
                // The list is cleared after startActivity so the next call starts from an empty
                // list.
                listsss.clear();
            }
        }
    }

    @Override
    public void abolishorder(int position, long orderId, int status) {
        // The URL always carries status=6, and the request is sent only after the user confirms in
        // dialogs.
        String s = "http://www.shop.example/web/order/toStatus.do?orderId="+orderId+"&status=6";
        Log.i("url",s);
        dialogs(s);
    }

    @Override
    public void goPay(int position, long orderId) {
        // Only orderId is passed, so FirmOrderActivity gets no status extra on this path.
        Intent intent = new Intent();

        intent.setClass(getContext(), FirmOrderActivity.class);
        intent.putExtra("orderId", orderId);
        startActivity(intent);
    }

    private void dialog(){
        // The builder takes getActivity() because an AlertDialog needs an activity context.
        new AlertDialog.Builder(getActivity())
                .setMessage("已通知商家尽快发货！")
                .setPositiveButton("知道了！",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
    }
    private void dialogs(final String url){
        new AlertDialog.Builder(getActivity())
                .setMessage("你确定要取消此订单吗？")
                .setPositiveButton("确定！",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The positive button starts the cancel request and dismisses the dialog
                        // straight away, without waiting for the reply.
                        OkHttp.getAsync(url, new OkHttp.DataCallBack() {
                            @Override
                            public void requestFailure(Request request, IOException e) {
                                ToastUtil.showS(getContext(), "请求失败！");
                            }
                            @Override
                            public void requestSuccess(String result) throws Exception {
                                if (result != null){
                                    Log.i("result", result);
                                    // On a non-null reply the adapter is notified, and then the
                                    // whole order list is fetched again; that callback rebuilds
                                    // the adapter through shipei.
                                    adapter.notifyDataSetChanged();
                                    allFrimOkhtp();
                                }
                            }
                        });
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The negative button only closes the dialog, and no request is sent.
                        dialog.dismiss();
                    }
                }).create().show();
    }
}
