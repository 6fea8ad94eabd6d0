/*
 * Shows the signed-in user's reservations with status 2 in a pull-to-refresh list, fetched page by
 * page from a GET endpoint. reserveOkhtp loads the current page and replaces the shown list,
 * redata, then builds a new adapter through shipei; loadMoredata appends the following page to
 * redata and notifies the existing adapter. The fields page, pageCounts, data and redata are
 * shared by both loaders and by the refresh, cancel and visibility callbacks. Cancelling goes from
 * an adapter callback to a confirmation dialog, then a POST, then a reload of page 1. Whenever the
 * fragment is resumed or unhidden, page 1 is loaded again.
 */
package com.velvemex.shiyong.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.androidkun.PullToRefreshRecyclerView;
import com.androidkun.callback.PullToRefreshListener;
import com.google.gson.Gson;
import com.velvemex.shiyong.R;
import com.velvemex.shiyong.activs.ReserveDetailsActivity;
import com.velvemex.shiyong.adapters.MyReserveListViewAdapter;
import com.velvemex.shiyong.bean.ObjectBean;
import com.velvemex.shiyong.classss.MyApp;
import com.velvemex.shiyong.classss.MyReserveDatas;
import com.velvemex.shiyong.classss.ReserveDataDetail;
import com.velvemex.shiyong.ui.MyListView;
import com.velvemex.shiyong.utilss.OkHttp;
import com.velvemex.shiyong.utilss.SharedPrefsUtil;
import com.velvemex.shiyong.utilss.ToastUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * 全部预约
 */

public class ReserveingFragment extends Fragment implements View.OnClickListener,PullToRefreshListener,
        MyReserveListViewAdapter.ModifyCountInterface,MyReserveListViewAdapter.OnItemClickListener{
    private View view;
    private MyApp myApp;
    private long userId;
    private ObjectBean objectBean;
    private MyReserveDatas myReserveDatas;
    private ReserveDataDetail reserveDataDetail;
    private RadioButton pay_style_one, pay_style_two;
    /**
     * data holds only the last page parsed from the server, while redata is the list shipei hands
     * to the adapter; onItemClick indexes redata with the adapter's position.
     */
    private List<ReserveDataDetail> data, redata;
    /**
     * page is 1-based and pageCounts is the server's total page count, which onLoadMore checks.
     * With pageCounts 3, load-more runs from page 1 and from page 2 only.
     */
    private int pageCounts = 0, page = 1, pageSize = 20;
    /**
     * Sent as the status query parameter on every list request, so this fragment only asks for
     * that one status.
     */
    private int status = 2;
    private TextView retesxt_snulldata;
    private PullToRefreshRecyclerView serviceorder_listview;
    private MyReserveListViewAdapter adapter;
    private MyListView listView;
    private final int RESH=100;//刷新
    private long orderId;
    /**
     * On a RESH message, clears the previous page and fetches again with whatever page currently
     * holds, since page is not reset here.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == RESH) {
                if (data != null) {
                    data.clear();
                }
                reserveOkhtp();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_all_reserve, container, false);
        myApp = (MyApp) getActivity().getApplication();
        // Falls back to -1 when no userId is stored, and that value is still sent as applyId.
        userId = SharedPrefsUtil.getValue(getContext(), "userId", -1);
        initView();
        // First load at creation; onResume normally follows and requests page 1 again through
        // onVisible.
        reserveOkhtp();
        return view;
    }

    @Override
    public void onClick(View v) {
    }

    private void initView() {
        serviceorder_listview = (PullToRefreshRecyclerView) view.findViewById(R.id.serviceorder_listview);
        retesxt_snulldata = (TextView) view.findViewById(R.id.retesxt_snulldata);
        // This local view shadows the field; the inflated empty layout is what the list shows when
        // it has no rows.
        View view = View.inflate(getContext(), R.layout.layout_empty_view, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        serviceorder_listview.setEmptyView(view);
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        serviceorder_listview.setLayoutManager(llm);
        // redata is created before any request so the success callbacks can clear and fill it.
        redata = new ArrayList<>();
    }

    /**
     * 获取列表数据
     */
    private void reserveOkhtp() {
        // Built from the current page, so callers that want a fresh list set page to 1 first.
        String allreUrl = "http://www.shop.example/web/service/allService?applyId=" + userId + "&page=" + page + "&pageSize=" + pageSize + "&status=" + status;
        Log.i("allreUrl", allreUrl);
        OkHttp.getAsync(allreUrl, new OkHttp.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                ToastUtil.showL(getContext(), "请求失败");
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                Log.i("allreOrder", result);
                Gson gson = new Gson();
                myReserveDatas = gson.fromJson(result, MyReserveDatas.class);
                // A successful, non-empty reply replaces the whole shown list. Any failure flag or
                // empty page hides the list and shows the 暂无数据 text instead.
                if (myReserveDatas.isSuccess()) {
                    if (data != null && data.size() > 0) {
                        data.clear();
                    }
                    pageCounts = myReserveDatas.getPageCount();
                    data = myReserveDatas.getData();
                    if (data != null && data.size() > 0) {
                        if (redata != null) {
                            redata.clear();
                        }
                        // Example: after a refresh with 20 rows on page 1, redata holds exactly
                        // those 20, whatever was appended before.
                        redata.addAll(data);
                        retesxt_snulldata.setVisibility(View.GONE);
                        serviceorder_listview.setVisibility(View.VISIBLE);
                        // A new adapter is built for each full reload rather than notifying the
                        // old one.
                        shipei();
                    } else {
                        retesxt_snulldata.setVisibility(View.VISIBLE);
                        retesxt_snulldata.setText("暂无数据");
                        serviceorder_listview.setVisibility(View.GONE);
                    }
                } else {
                    retesxt_snulldata.setVisibility(View.VISIBLE);
                    retesxt_snulldata.setText("暂无数据");
                    serviceorder_listview.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 获取更多数据
     */
    private void loadMoredata() {
        // Same URL as reserveOkhtp, but onLoadMore has already increased page, so this asks for
        // the next page.
        String allreUrl = "http://www.shop.example/web/service/allService?applyId=" + userId + "&page=" + page + "&pageSize=" + pageSize + "&status=" + status;
        Log.i("allreUrl", allreUrl);
        OkHttp.getAsync(allreUrl, new OkHttp.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                // Undoes the increase from onLoadMore so the same page is retried next time.
                // Example: page moves 2 to 3, the request fails, and page goes back to 2.
                page--;
                ToastUtil.showL(getContext(), "请求失败");
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                Log.i("allreOrder", result);
                Gson gson = new Gson();
                myReserveDatas = gson.fromJson(result, MyReserveDatas.class);
                if (myReserveDatas.isSuccess()) {
                    if (data != null && data.size() > 0) {
                        data.clear();
                    }
                    pageCounts = myReserveDatas.getPageCount();
                    data = myReserveDatas.getData();
                    if (data != null && data.size() > 0) {
                        // Appends to the rows already shown and notifies the adapter made by an
                        // earlier shipei, so a full reload must have succeeded before this point.
                        redata.addAll(data);
                        retesxt_snulldata.setVisibility(View.GONE);
                        serviceorder_listview.setVisibility(View.VISIBLE);
                        adapter.notifyDataSetChanged();
                    } else if (redata.isEmpty()) {
                        retesxt_snulldata.setVisibility(View.VISIBLE);
                        retesxt_snulldata.setText("暂无数据");
                        serviceorder_listview.setVisibility(View.GONE);
                    }
                } else if (redata.isEmpty()) {
                    retesxt_snulldata.setVisibility(View.VISIBLE);
                    retesxt_snulldata.setText("暂无数据");
                    serviceorder_listview.setVisibility(View.GONE);
                }
            }
        });
    }
    /**
     * 匹配显示数据
     */
    private void shipei() {
        // Listeners are attached here, so onRefresh and onLoadMore are only wired after the first
        // non-empty result.
        adapter = new MyReserveListViewAdapter(getContext(), redata);
        adapter.setModifyCountInterface(this);
        adapter.setmOnItemClickListener(this);
        serviceorder_listview.setAdapter(adapter);
        /* 是否显示上一次刷新的时间*/
        serviceorder_listview.displayLastRefreshTime(true);
        serviceorder_listview.setPullToRefreshListener(this);
    }

    /**
     * 取消预约
     *
     * @param pos
     */
    @Override
    public void reservecancle(int pos, long orderId) {
        // Both pos and orderId come from the adapter's row.
        Log.i("orderId1", orderId + "  " + pos);
        dialog(pos,orderId);
    }

    /**
     * 付款
     * @param pos
     */
    @Override
    public void gopayReserve(int pos, long orderId) {
        // Both payment callbacks open the same chooser, and pos is not used.
        gopayDialog(orderId);
    }

    @Override
    public void gopaymoremoneyReserve(int pos, long orderId) {
        gopayDialog(orderId);
    }

    /**
     * 付款选择
     * @param orderId
     */
    private void gopayDialog(long orderId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.paystyle_popuwindow, null);
        pay_style_one = (RadioButton) view.findViewById(R.id.pay_style_one);
        pay_style_two = (RadioButton) view.findViewById(R.id.pay_style_two);
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        dialog.getWindow().setContentView(view);
        // Picking either option unchecks the other one by hand and closes the dialog.
        pay_style_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay_style_two.setChecked(false);
                dialog.dismiss();
            }
        });
        pay_style_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay_style_one.setChecked(false);
                dialog.dismiss();
            }
        });
    }

    /**
     * The order id is sent under the serviceId key; pos is not used.
     */
    private void delReserve(int pos, long orderId) {
        Map<String, String> params = new HashMap<>();
        params.put("serviceId", String.valueOf(orderId));
        Log.i("orderId123", "" + orderId);
        OkHttp.postAsnc("http://www.shop.example/web/orders/cancel", params, new OkHttp.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                ToastUtil.showS(getContext(), "请求失败！");
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                Log.i("resulta", result);
                Gson gson = new Gson();
                objectBean = gson.fromJson(result, ObjectBean.class);
                // On success, resets to page 1 and reloads so the cancelled entry shows its new
                // state. The server's message is toasted either way.
                if (objectBean.isSuccess()) {
                    page = 1;
                    reserveOkhtp();
                }
                ToastUtil.showS(getContext(), objectBean.getMessage());
            }
        });
    }

    /**
     * 取消预约弹出窗
     * @param position
     */
    protected void dialog(int position, long orderIds) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("确认取消预约吗？");
        builder.setTitle("提示");
        // Confirming closes the dialog before starting the cancel request.
        builder.setPositiveButton("确认",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Log.i("orderId12", "" + orderIds);
                        dialog.dismiss();
                        delReserve(position, orderIds);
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
    /**
     * 刷新数据
     */
    @Override
    public void onRefresh() {
        // After a 1 s delay, ends the pull indicator, resets to page 1 and reloads the full list.
        serviceorder_listview.postDelayed(new Runnable() {

            @Override
            public void run() {
                serviceorder_listview.setRefreshComplete();
                page = 1;
                reserveOkhtp();
            }
        }, 1000);
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        // After 500 ms, ends the load indicator and asks for another page only while page is below
        // pageCounts.
        serviceorder_listview.postDelayed(new Runnable() {
            @Override
            public void run() {
                serviceorder_listview.setLoadMoreComplete();
                if (page < pageCounts) {
                    page++;
                    loadMoredata();
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showS(getContext(), "没有更多数据了！");
                }
            }
        }, 500);

    }
    /**
     * item点击
     * @param view
     * @param position
     */
    @Override
    public void onItemClick(View view, int position) {
        // position indexes redata; the row's serviceId is passed to the details screen.
        Log.i("",redata.get(position).getStatusName()+"  "+redata.get(position).getServiceId());
        long serviceIds=redata.get(position).getServiceId();
        Intent intent=new Intent();
        intent.setClass(getContext(), ReserveDetailsActivity.class);
        intent.putExtra("serviceId",serviceIds);
        startActivity(intent);
    }

    /**
     * Resets to page 1 so the list shown after becoming visible always starts from the first page.
     */
    protected void onVisible() {
        page = 1;
        reserveOkhtp();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the reload when the fragment is detached or hidden by a transaction;
        // onHiddenChanged covers the unhide case.
        if (isAdded() && !this.isHidden()) {
            onVisible();
        }
    }

    @Override
    public void onPause() {
        if (this.isVisible()) {
            onHidden();
        }
        super.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Fires on show() or hide() in a transaction, when onResume does not run, so the list also
        // reloads there.
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onVisible();
        } else {
            onHidden();
        }
    }

    protected void onHidden() {
    }
}
