/*
 * Lists the user's orders with status 3 and orderType 0 in a pull-to-refresh MyListView, one
 * request of up to 20 orders, with no page parameter. allFrimOkhtp fetches and parses the orders
 * into data, and shipei builds a new adapter over them with click and refresh handlers. Tapping a
 * row opens the order screen with its orderId and status. The adapter's comment callback turns the
 * tapped order's items into SshopsBean entries and opens the comment screen with them. The other
 * adapter callbacks are left empty here.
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

/**
 * 待评论
 */

public class WaittingCommentFragment extends Fragment implements AllOrderListViewAdapter.ModifyCountInterface{
    private View view;
    private MyApp myApp;
    private long buyerUserId;
    private MyListView listview_waitting_comment;
    private List<Frim> data;
    private AllOrderListViewAdapter adapter;
    private AllFirmData firmData;
    private final int status=3;
    private final int orderType=0;
    private final int pageSize=20;
    private List<FrimForShops> items;
    private SshopsBean sshopsBean;
    private List<SshopsBean> listsss;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_waitting_comment, container, false);
        myApp= (MyApp) getActivity().getApplication();
        // Falls back to -1 when no userId is stored, and that value is still sent as buyerUserId.
        buyerUserId= SharedPrefsUtil.getValue(getContext(),"userId",-1);
        initView();
        // The request is asynchronous, so data and the adapter only appear after onCreateView has
        // returned.
        allFrimOkhtp();
        initView();
        return view;
    }
    private void initView(){
        listview_waitting_comment= (MyListView) view.findViewById(R.id.listview_waitting_comment);
        // listsss collects the beans for one comment launch and is emptied after each launch.
        listsss=new ArrayList<>();
    }
    private void shipei(){
        // Each successful load makes a new adapter over data, so adapter positions match indexes
        // in data for comment(i).
        adapter=new AllOrderListViewAdapter(getContext(),data);
        adapter.setModifyCountInterface(this);
        listview_waitting_comment.setAdapter(adapter);
        listview_waitting_comment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Frim frim= (Frim) parent.getAdapter().getItem(position);
                long orderId=frim.getOrderId();
                int statuss=frim.getStatus();
                Intent intent=new Intent();
                intent.setClass(getContext(), FirmOrderActivity.class);
                intent.putExtra("orderId",orderId);
                intent.putExtra("status",statuss);
                startActivity(intent);
            }
        });
        listview_waitting_comment.setonRefreshListener(new MyListView.OnRefreshListener() {
            public void onRefresh() {
                // Waits 1 s on a background thread, then reloads on the main thread in
                // onPostExecute.
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... params) {
                        // 主要是在这里从网络获取最新数据，然后比如ListAdapter.notifyDataSetChanged();等方法

                        try {
                            Thread.sleep(1000);
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                        return null;
                    }

                    protected void onPostExecute(Void result) {

                        allFrimOkhtp();
                    }

                }.execute(null, null, null);
            }

        });
    }
    private void allFrimOkhtp() {
        // There is no page parameter, so every load, including pull-to-refresh, gets the same
        // single page of at most 20 orders.
        String allfirmsOkhtpUrl="http://www.shop.example/web/order/userList?buyerUserId="+buyerUserId+"&status="+status+"&orderType="+orderType+"&pageSize="+pageSize;
        OkHttp.getAsync(allfirmsOkhtpUrl, new OkHttp.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                // The refresh indicator is ended on both failure and success, so a failed pull
                // does not leave it spinning.
                listview_waitting_comment.onRefreshComplete();
                ToastUtil.showS(getContext(),"请求失败！");
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                listview_waitting_comment.onRefreshComplete();
                ToastUtil.showS(getContext(),"加载完成！");
                Log.i("result",result);
                if(result != null){
                    Log.i("result",result);
                    Gson gson=new Gson();
                    firmData=gson.fromJson(result,AllFirmData.class);
                    // The list is rebuilt only when the reply has a data list; otherwise the
                    // previous rows stay.
                    if(firmData.getData() != null){
                        data=firmData.getData();
                        if (data != null) {
                           shipei();
                        }
                    }
                }
            }
        });

    }


    /**
     * This callback, like goPay, confirmReceipt, doReminder and doLook below, does nothing in this
     * fragment.
     */
    @Override
    public void abolishorder(int i, long orderId, int recodId) {

    }

    @Override
    public void goPay(int i, long orderId) {

    }

    @Override
    public void confirmReceipt(int i, int itemId, long orderId) {

    }

    @Override
    public void comment(int i) {
        // Order i must exist and have at least one item; otherwise nothing is launched.
        if(data != null){
            if(data.get(i) != null){
               items=data.get(i).getTradeOrderItemDOList();
                if(items != null && items.size()>0){
                    for (int j = 0; j <items.size() ; j++) {
                        // One bean per order item, holding its image, itemId and name. An order
                        // with 2 items gives 2 beans in listsss.
                        sshopsBean=new SshopsBean();
                        sshopsBean.setImage(items.get(j).getImage());
                        sshopsBean.setItemId(items.get(j).getItemId());
                        sshopsBean.setName(items.get(j).getItemName());
                        listsss.add(sshopsBean);
                    }
                    Intent intent=new Intent();
                    intent.setClass(getContext(), TakeUpCommentActivity.class);
                    intent.putExtra("orderId", data.get(i).getOrderId());
                    // The bean list is passed as a Serializable extra under the key listsss,
                    // together with the order's orderId.
                    intent.putExtra("listsss",(Serializable) listsss);
                    startActivity(intent);
                    // Clearing after startActivity, which has already handed over the extras,
                    // makes sure the next comment tap starts from an empty list.
                    listsss.clear();
                }
            }
        }
    }

    @Override
    public void doReminder(int i) {

    }

    @Override
    public void doLook(int i) {

    }

}
