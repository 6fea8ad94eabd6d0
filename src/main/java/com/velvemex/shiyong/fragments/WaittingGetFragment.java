/*
 * Shows a pull-to-refresh list of the stored user's orders, fetched from a remote order endpoint
 * with status 2, order type 0 and page size 20. onCreateView reads the user id, finds the list
 * view and starts an asynchronous fetch. Each successful response is parsed with Gson and passed
 * to shipei, which builds a fresh adapter and attaches the click and refresh listeners. The
 * adapter calls back into this fragment: only confirmReceipt does any work, sending a status
 * change and then reloading the list.
 */
package com.velvemex.shiyong.fragments;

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

public class WaittingGetFragment extends Fragment implements AllOrderListViewAdapter.ModifyCountInterface {

    private View view;

    private MyApp myApp;

    private long buyerUserId;

    private MyListView listview_waitting_get;

    private List<Frim> data;

    private AllFirmData firmData;

    private AllOrderListViewAdapter adapter;

    private final int status;

    private final int orderType;

    private final int pageSize;

    /**
     * Android recreates fragments through this no-argument constructor, so the query values are
     * fixed here rather than passed in.
     */
    public WaittingGetFragment() {
        status = 2;
        orderType = 0;
        pageSize = 20;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_waitting_get, container, false);

        myApp = (MyApp) getActivity().getApplication();
        // The third argument, -1, goes to getValue; whatever id comes back is placed unchanged in
        // the list request URL.
        buyerUserId = SharedPrefsUtil.getValue(getContext(), "userId", -1);

        // initView has to run before the first fetch, because both fetch callbacks call
        // onRefreshComplete on the list view it assigns.
        initView();

        allFrimOkhtp();

        return view;
    }

    private void initView() {
        listview_waitting_get = (MyListView) view.findViewById(R.id.listview_waitting_get);
    }

    //适配，listview_waitting_get集的点击事件和刷新
    private void shipei() {
        // Runs after every successful load, so each reload replaces the previous adapter and
        // registers the listeners again.
        adapter = new AllOrderListViewAdapter(getContext(), data);
        // 设置回调接口
        adapter.setModifyCountInterface(this);
        listview_waitting_get.setAdapter(adapter);
        listview_waitting_get.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The order id and status of the tapped row are passed to FirmOrderActivity as the
                // "orderId" and "status" extras.
                Frim item = (Frim) parent.getAdapter().getItem(position);
                long orderId = item.getOrderId();
                int status = item.getStatus();
                Intent intent = new Intent();
                intent.setClass(getContext(), FirmOrderActivity.class);
                intent.putExtra("orderId", orderId);
                intent.putExtra("status", status);
                startActivity(intent);

            }
        });
        // 为listview_waitting_get添加刷新
        listview_waitting_get.setonRefreshListener(new MyListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // doInBackground only sleeps for one second off the main thread, and onPostExecute
                // then starts a new fetch. The refresh indicator is not cleared here; the fetch
                // callback clears it.
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... params) {
                        try {
                            // 模拟刷新，暂停1s
                            Thread.sleep(1000);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void result) {

                        //重新加载数据，数据返回后结束刷新状态
                        allFrimOkhtp();
                    }

                }.execute(null, null, null);
            }
        });
    }

    //订单列表的数据
    private void allFrimOkhtp() {
        // Status, order type and page size are written directly into the query string, so these
        // literal values set what the server returns.
        String url = "http://www.beautyshop.example/web/order/userList?buyerUserId=" + buyerUserId + "&status=2&orderType=0&pageSize=20";

        OkHttp.getAsync(url, new OkHttp.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                //请求失败
                ToastUtil.showS(getContext(), "请求失败！");
                // 结束刷新状态
                listview_waitting_get.onRefreshComplete();
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                //请求成功执行的方法
                ToastUtil.showS(getContext(), "加载完成！");
                // 结束刷新状态
                listview_waitting_get.onRefreshComplete();
                Log.i("result", result);
                if (result != null) {
                    Log.i("result", result);
                    //Gson对象
                    Gson gson = new Gson();
                    //解析json
                    firmData = gson.fromJson(result, AllFirmData.class);

                    // When the response has no data list, shipei is not called and the list keeps
                    // showing its previous adapter.
                    if (firmData.getData() != null) {
                        data = firmData.getData();

                        if (data != null) {
                            shipei();
                        }
                    }

                }
            }
        });
    }

    /**
     * This callback, like the other empty ones below, exists only because the adapter's interface
     * requires it; rows on this list do nothing for it.
     */
    @Override
    public void doLook(int position) {
        //什么也不做
    }

    @Override
    public void doReminder(int position) {
        //什么也不做
    }

    @Override
    public void goPay(int position, long orderId) {
        //什么也不做
    }

    @Override
    public void comment(int position) {
        //什么也不做
    }

    //确认收货，调去接口，刷新列表
    @Override
    public void confirmReceipt(int position, int status, long orderId) {
        //请求的url
        String url = "http://www.beautyshop.example/web/order/status.do?orderId=" + orderId + "&status=" + status;
        // The status passed in by the adapter is sent as-is. A non-null reply reloads the whole
        // list through allFrimOkhtp, which also shows the load toast. On failure only a toast
        // appears and the rows stay as they were.
        OkHttp.getAsync(url, new OkHttp.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                if (result != null) {
                    //重新加载listview集
                    allFrimOkhtp();
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                //请求失败
                ToastUtil.showS(getContext(), "请求失败！");
            }
        });
    }

    @Override
    public void abolishorder(int position, long orderId, int status) {
        //什么也不做
    }
}
