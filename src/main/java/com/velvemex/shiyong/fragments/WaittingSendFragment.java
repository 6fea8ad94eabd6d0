/*
 * Shows the user's orders filtered to a single status, loading them on first view and again on
 * each pull to refresh. onCreateView reads the stored user id, wires the refresh listener and
 * calls allFrimOkhtp. Each successful response replaces the adapter and the item click handler.
 * The adapter calls back through ModifyCountInterface, and of those callbacks only doReminder acts
 * here.
 */
package com.velvemex.shiyong.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.velvemex.shiyong.ui.MyListView;
import com.velvemex.shiyong.utilss.OkHttp;
import com.velvemex.shiyong.utilss.SharedPrefsUtil;
import com.velvemex.shiyong.utilss.ToastUtil;

import java.io.IOException;
import java.util.List;

import okhttp3.Request;

/**
 * 待发货：the user's paid orders that the shop has not shipped yet (status 1).
 */
public class WaittingSendFragment extends Fragment implements AllOrderListViewAdapter.ModifyCountInterface {

    private View view;

    /**
     * Read once in onCreateView. It is -1 when no userId is stored, and that value is still sent
     * in the query.
     */
    private long buyerUserId;

    private MyListView listview_waitting_send;

    /**
     * Replaced wholesale on each successful load rather than appended to.
     */
    private List<Frim> data;

    private AllOrderListViewAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_waitting_send, container, false);
        buyerUserId = SharedPrefsUtil.getValue(getContext(), "userId", -1);
        listview_waitting_send = (MyListView) view.findViewById(R.id.listview_waitting_send);
        // Pull to refresh reruns the same request. Both callbacks below call onRefreshComplete, so
        // each refresh ends whether the request fails or succeeds.
        listview_waitting_send.setonRefreshListener(new MyListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                allFrimOkhtp();
            }
        });
        allFrimOkhtp();
        return view;
    }

    //订单列表的数据
    private void allFrimOkhtp() {
        // Fixed filter of status=1, orderType=0 and pageSize=20, with no page number, so every
        // refresh asks for the same first page of 20.
        String url = "http://www.shop.example/web/order/userList?buyerUserId=" + buyerUserId + "&status=1&orderType=0&pageSize=20";
        OkHttp.getAsync(url, new OkHttp.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                listview_waitting_send.onRefreshComplete();
                ToastUtil.showS(getContext(), "请求失败！");
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                listview_waitting_send.onRefreshComplete();
                ToastUtil.showS(getContext(), "加载完成！");
                // A response without a data array leaves data null. The check below then skips
                // setup, so the previous adapter and list stay on screen.
                data = new Gson().fromJson(result, AllFirmData.class).getData();
                if (data != null) {
                    // A new adapter is built for each load, with this fragment set as its callback
                    // target. The adapter's button actions therefore land in the interface methods
                    // below.
                    adapter = new AllOrderListViewAdapter(getContext(), data);
                    adapter.setModifyCountInterface(WaittingSendFragment.this);
                    listview_waitting_send.setAdapter(adapter);
                    listview_waitting_send.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The item is taken from the list view's own adapter rather than from
                            // data, so the position is resolved by whatever adapter the list view
                            // holds.
                            Frim item = (Frim) parent.getAdapter().getItem(position);
                            Intent intent = new Intent(getContext(), FirmOrderActivity.class);
                            // orderId goes in as a long and status as an int, so the receiving
                            // screen must read them with the matching typed getters.
                            intent.putExtra("orderId", item.getOrderId());
                            intent.putExtra("status", item.getStatus());
                            startActivity(intent);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void doLook(int position) {
        //什么也不做
    }

    //催单
    @Override
    public void doReminder(int position) {
        // Only shows a confirmation dialog; no request is sent from here.
        new AlertDialog.Builder(getActivity())
                .setMessage("已通知商家尽快发货！")
                .setPositiveButton("知道了！", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
    }

    @Override
    public void goPay(int position, long orderId) {
        //什么也不做
    }

    @Override
    public void comment(int position) {
        //什么也不做
    }

    @Override
    public void confirmReceipt(int position, int status, long orderId) {
        //什么也不做
    }

    @Override
    public void abolishorder(int position, long orderId, int status) {
        //什么也不做
    }
}
