/*
 * Requests the user's order list with status 2 from the orders endpoint when the view is created,
 * and keeps the parsed entries in data. deletessReserve posts an order id and, on any non-null
 * reply, removes that position from data and notifies adapter. Both requests only show a toast on
 * network failure.
 */
package com.velvemex.shiyong.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.velvemex.shiyong.R;
import com.velvemex.shiyong.adapters.MyReserveListViewAdapter;
import com.velvemex.shiyong.classss.MyApp;
import com.velvemex.shiyong.classss.MyReserveDatas;
import com.velvemex.shiyong.classss.ReserveDataDetail;
import com.velvemex.shiyong.ui.MyListView;
import com.velvemex.shiyong.utilss.OkHttp;
import com.velvemex.shiyong.utilss.SharedPrefsUtil;
import com.velvemex.shiyong.utilss.ToastUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class GoneReserveFragment extends Fragment {
    private View view;
    private MyListView listView;
    private List<ReserveDataDetail> data;
    private ReserveDataDetail reserveDataDetail;
    private MyReserveDatas myReserveDatas;
    private MyReserveListViewAdapter adapter;
    private long userId,serviceId;
    private MyApp myApp;
    /**
     * Fixed request values: only page 1 with status 2 is requested, and pageSize is not sent.
     */
    private int page = 1, pageSize = 20, status = 2;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_gone_reserve, container, false);
        myApp = (MyApp) getActivity().getApplication();
        // Stored id, or -1 when none is saved. It is passed to postAsyncsss separately rather than
        // inside params.
        userId = SharedPrefsUtil.getValue(getContext(), "userId", -1);
        initView();

        reserveOkhtp();
        return view;
    }

    private void initView(){
        listView=(MyListView)view.findViewById(R.id.listview_gone_reserve);
    }

    private void reserveOkhtp(){
        long userId = this.userId;
        Map<String,Integer> params = new HashMap<>();
        params.put("status", status);
        params.put("page", page);
        OkHttp.postAsyncsss("http://www.store-api.example/web/orders/list", userId, params, new OkHttp.DataCallBack() {

            @Override
            public void requestFailure(Request request, IOException e) {
                ToastUtil.showS(getContext(),"请求失败！");
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                Log.i("result", result);
                if (result != null) {
                    Gson gson = new Gson();
                    myReserveDatas = gson.fromJson(result, MyReserveDatas.class);
                    // Only a reply whose isSuccess is true replaces data. Nothing in this callback
                    // touches the list view or the adapter.
                    if (myReserveDatas.isSuccess()) {
                        data = myReserveDatas.getData();
                        if (data != null) {
                            int dataSize = data.size();
                        }
                    }
                }

            }
        });
    }
    /**
     * position must still index the same entry in data when the reply arrives, since removal
     * happens in the callback. The order id is sent as a string under the key serviceId.
     */
    private void deletessReserve(final int position,final long orderId){
        Map<String, String> params = new HashMap<>();
        params.put("serviceId", String.valueOf(orderId));
        Log.i("orderId123",""+orderId);
        OkHttp.postAsnc("http://www.store-api.example/web/orders/del", params, new OkHttp.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                Log.i("resulta", result);
                // Any non-null body counts as success; the reply is not parsed.
                if (result != null) {
                    ToastUtil.showS(getContext(), "已成功取消");
                    data.remove(position);
                    adapter.notifyDataSetChanged();
                }
            }
            @Override
            public void requestFailure(Request request, IOException e) {
                ToastUtil.showS(getContext(), "请求失败！");
            }
        });
    }
}
