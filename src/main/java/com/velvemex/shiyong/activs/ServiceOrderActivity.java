/*
 * Lists the stored user's service orders in a pull-to-refresh RecyclerView, fetched page by page
 * from an order-list endpoint with a fixed status of 99 and order type 1. getData fetches a page
 * and replaces the shown list, while loadMoredata appends the page chosen by onLoadMore. Both work
 * through allList, which the adapter holds by reference, so changes appear after
 * notifyDataSetChanged. The cancel, refund and finish-consumption callbacks each confirm in a
 * dialog, send a request and, on a non-null reply, reset page to 1 and reload. The comment and
 * item-click callbacks open other activities with fields read from allList.
 */
package com.velvemex.shiyong.activs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidkun.PullToRefreshRecyclerView;
import com.androidkun.callback.PullToRefreshListener;
import com.google.gson.Gson;
import com.velvemex.shiyong.R;
import com.velvemex.shiyong.adapters.ServiceOrderListAdapter;
import com.velvemex.shiyong.bean.SshopsBean;
import com.velvemex.shiyong.classss.AllFirmData;
import com.velvemex.shiyong.classss.Frim;
import com.velvemex.shiyong.utilss.OkHttp;
import com.velvemex.shiyong.utilss.SharedPrefsUtil;
import com.velvemex.shiyong.utilss.ToastUtil;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

//服务订单主页面
public class ServiceOrderActivity extends BaseActivity implements View.OnClickListener,PullToRefreshListener,
        ServiceOrderListAdapter.ServiceorderInterface,ServiceOrderListAdapter.OnItemClickListener{

    private PullToRefreshRecyclerView serviceorder_listview;
    private ImageView backfuwu;

    /**
     * Holds the most recently parsed response; getData and loadMoredata both overwrite it.
     */
    private AllFirmData firmData;

    /**
     * The order list from the latest response; allList is a separate list, so clearing this one
     * does not empty what the adapter shows.
     */
    private List<Frim> data;
    /**
     * Backing list given to the adapter; it is created once and only cleared or appended to, so
     * the adapter's reference stays valid.
     */
    private List<Frim> allList;

    private long buyerUserId;//保存用户id
    /**
     * pageCount is set only by getData, so load-more decisions use the total reported by the last
     * full reload.
     */
    private int orderType , pageCount;//订单类型，总共页数
    private final int status = 99;//状态ID
    private TextView tesxt_snulldata;//显示无数据的文本
    /**
     * One-based page for the next request; refresh and every dialog action reset it to 1,
     * onLoadMore raises it, and a failed load-more lowers it again.
     */
    private int page = 1;//显示第几页

    private ServiceOrderListAdapter adapter;

    /**
     * Rebuilt on each comment click, holding one bean for the chosen order.
     */
    private List<SshopsBean> listssss;//这里用来装订单的评论里的数据
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_order);
        // Must be set before getData, because the request URL reads orderType.
        orderType = 1;
        //获取用户id
        buyerUserId = SharedPrefsUtil.getValue(this,"userId",-1);

        initView();

        // Runs after initView, since the response handler uses tesxt_snulldata and
        // serviceorder_listview.
        getData();
    }

    private void initView(){
        backfuwu = (ImageView) findViewById(R.id.backfuwu);
        backfuwu.setOnClickListener(this);
        tesxt_snulldata = (TextView) findViewById(R.id.tesxt_snulldata);
        serviceorder_listview = (PullToRefreshRecyclerView) findViewById(R.id.serviceorder_listview);
        // Inflated with no parent, so layout params are set by hand to make the empty view fill
        // the list area.
        View view = View.inflate(this, R.layout.layout_empty_view, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        serviceorder_listview.setEmptyView(view);//为RecyclerView设置一个空视图

        //设置布局管理器
        LinearLayoutManager manager = new LinearLayoutManager(this);
        //设置线性的为垂直的
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        serviceorder_listview.setLayoutManager(manager);
        // Created before the first request, so the response handlers never see a null allList.
        allList = new ArrayList<>();
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.backfuwu){
            finish();
        }
    }

    //获取订单数据
    private void getData(){
        // Built from the fields as they are when called; callers set page to 1 first, so this
        // always asks for the first page of results.
        String buyerUrl = "http://www.shop.example/web/order/userList?buyerUserId=" + buyerUserId + "&status=" + status
                + "&orderType="+ orderType + "&page=" + page;
        Log.i("serviceorderrelisturl",buyerUrl);
        OkHttp.getAsync(buyerUrl, new OkHttp.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                ToastUtil.showS(ServiceOrderActivity.this,"请求失败！");
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                Log.i("serviceorderrelistsult",result);
                Gson gson = new Gson();
                firmData = gson.fromJson(result, AllFirmData.class);

                // A successful non-empty reply replaces allList and shows the list; a successful
                // empty reply hides the list and shows the no-data text; a failed or unparseable
                // reply shows the text but leaves the list's visibility as it was.
                if(firmData != null){
                    if(firmData.isSuccess() == true){
                        if(data != null && data.size() > 0){
                            data.clear();
                        }
                        pageCount = firmData.getPageCount();
                        data = firmData.getData();
                        if(data != null && data.size() > 0){
                            if(allList != null){
                                allList.clear();
                            }
                            allList.addAll(data);
                            tesxt_snulldata.setVisibility(View.GONE);
                            serviceorder_listview.setVisibility(View.VISIBLE);
                            // The adapter is created on the first non-empty page only; later loads
                            // just notify it.
                            if(adapter != null){
                                adapter.notifyDataSetChanged();
                            }else{
                                orderdataAdapter();
                            }
                        }else{
                            serviceorder_listview.setVisibility(View.GONE);
                            tesxt_snulldata.setVisibility(View.VISIBLE);
                            tesxt_snulldata.setText("暂无数据！");
                        }
                    }else {
                        tesxt_snulldata.setVisibility(View.VISIBLE);
                        tesxt_snulldata.setText("暂无数据！");
                    }
                }else {
                    tesxt_snulldata.setVisibility(View.VISIBLE);
                    tesxt_snulldata.setText("暂无数据！");
                }
            }
        });
    }

    //更多时的数据
    private void loadMoredata(){
        // The URL is the same as in getData, but page has already been raised by onLoadMore.
        String buyerUrl = "http://www.shop.example/web/order/userList?buyerUserId=" + buyerUserId + "&status=" + status
                + "&orderType="+ orderType + "&page=" + page;
        Log.i("serviceorderrelisturl",buyerUrl);
        OkHttp.getAsync(buyerUrl, new OkHttp.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                // Undoes the increment from onLoadMore, so the next load-more asks for the same
                // page again.
                page--;
                ToastUtil.showS(ServiceOrderActivity.this,"请求失败！");
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                Log.i("serviceorderrelistsult",result);
                Gson gson = new Gson();
                firmData = gson.fromJson(result, AllFirmData.class);

                if(firmData != null){
                    if(firmData.isSuccess() == true){
                        // Appends instead of replacing; an empty page keeps the current items, and
                        // the list is hidden only when nothing has been loaded at all.
                        if(data != null && data.size() > 0){
                            data.clear();
                        }

                        data = firmData.getData();
                        if(data != null && data.size() > 0){
                            allList.addAll(data);
                            serviceorder_listview.setVisibility(View.VISIBLE);
                            if(adapter != null){
                                adapter.notifyDataSetChanged();
                            }else{
                                orderdataAdapter();
                            }
                        }else if(allList.isEmpty()){
                            serviceorder_listview.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }

    //将数据加到适配器中
    private void orderdataAdapter(){
        // Also registers the refresh listener, so pull-to-refresh only becomes active after the
        // first non-empty load.
        adapter = new ServiceOrderListAdapter(this, allList);
        adapter.setServiceorderInterface(this);//在适配器里设置回调方法
        //RecyclerView也有自带的点击事件
        adapter.setmOnItemClickListener(this);
        //将其添加到listview中
        serviceorder_listview.setAdapter(adapter);
        Log.i("到这了？---","打捞了");

        //下拉刷新
        serviceorder_listview.displayLastRefreshTime(true);
        serviceorder_listview.setPullToRefreshListener(this);
    }

    //删除按钮
    @Override
    public void orderDelete(int position, long orderId,int i) {
        // Sends a status change to 7 for orderId, and only after the user confirms in dialogdel.
        Log.i("position",position + "--" + orderId);
        String delUrl = "http://www.shop.example/web/order/toStatus.do?orderId=" + orderId
                + "&status=7";
        dialogdel(delUrl);
    }

    //评价按钮
    @Override
    public void orderComment(int position, long orderId) {
        Log.i("position","" + position + orderId);
        long sellerUserId;
        long itemId;
        String name;
        String image = "";
        // Fields are read from allList at position, not from the orderId argument; the value later
        // sent as "orderId" comes from getOrderId.
        sellerUserId = allList.get(position).getSellerUserId();
        itemId = (int)allList.get(position).getOrderId();
        name = allList.get(position).getOrderTypeName();
        // The image field may hold several ";"-separated addresses, and only the first is kept;
        // for example, "a.jpg;b.jpg" gives "a.jpg", and a null image leaves "".
        if(allList.get(position) != null && allList.get(position).getImage() != null){
            image = allList.get(position).getImage();
            //当返回图片列表时取第一张图片显示即可
            String[] images = image.split(";");
            if(images == null){
                if(image != null){
                    images[0] = image;
                    image = images[0];
                }
            }else {
                image = images[0];
            }
        }
        // The list is passed as a Serializable extra, which only works if SshopsBean is itself
        // Serializable.
        listssss = new ArrayList<>();
        SshopsBean shopsBean = new SshopsBean();
        shopsBean.setImage(image);
        shopsBean.setItemId(Integer.parseInt(String.valueOf((itemId))));
        shopsBean.setName(name);
        listssss.add(shopsBean);

        Intent intent = new Intent();
        intent.setClass(this,TakeUpCommentActivity.class);
        intent.putExtra("orderId",itemId);
        intent.putExtra("listsss", (Serializable) listssss);
        startActivity(intent);
    }

    //退款按钮
    @Override
    public void orderRefund(int position, long orderId) {
        Log.i("position",position + "--" + orderId);
        // Sends the order id along with the stored user id as the applicant, after confirmation in
        // dialogrefund.
        String refundUrl = "http://www.shop.example/web/return/order/operate?orderId=" + orderId
                + "&applyUserId="+buyerUserId;
        dialogrefund(refundUrl);
    }

    //消费成功按钮
    @Override
    public void orderGoneConsume(int position, long orderId) {
        Log.i("position",position + "--" + orderId);
        // Sends a status change to 11 for orderId after confirmation in dialogsum.
        String sumUrl = "http://www.shop.example/web/order/toStatus.do?orderId=" + orderId
                + "&status=11";
        dialogsum(sumUrl);
    }

    /** 点击事件
     * 查看按钮
     */
    @Override
    public void orderLook(int position) {
    }

    /**
     * The confirm button sends the request and closes the dialog at once, without waiting for the
     * reply. Any non-null reply, whatever it contains, reloads the list from page 1, and a failure
     * only shows a toast.
     */
    private void dialogsum(final String sumUrl){
        AlertDialog ad = new AlertDialog.Builder(this)
                .setMessage("确定消费完成")
                .setPositiveButton("确定！", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        OkHttp.getAsync(sumUrl, new OkHttp.DataCallBack() {
                            @Override
                            public void requestFailure(Request request, IOException e) {
                                ToastUtil.showS(ServiceOrderActivity.this,"请求失败！");
                            }

                            @Override
                            public void requestSuccess(String result) throws Exception {
                                if(result != null){
                                    Log.i("sumresult",result);
                                    page = 1;
                                    getData();
                                }
                            }
                        });

                        dialog.dismiss();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        ad.show();
    }

    /**
     * Follows the same flow as dialogsum, with its own message and failure toast.
     */
    private void dialogdel(final String delUrl){
        AlertDialog ad = new AlertDialog.Builder(this)
                .setMessage("你确定要取消此订单吗？")
                .setPositiveButton("确定！", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        OkHttp.getAsync(delUrl, new OkHttp.DataCallBack() {
                            @Override
                            public void requestFailure(Request request, IOException e) {
                                ToastUtil.showS(ServiceOrderActivity.this,"删除请求失败！");
                            }

                            @Override
                            public void requestSuccess(String result) throws Exception {
                                if(result != null){
                                    Log.i("delresult",result);
                                    page = 1;
                                    getData();
                                }
                            }
                        });

                        dialog.dismiss();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        ad.show();
    }

    /**
     * Follows the same flow as dialogsum for the refund request.
     */
    private void dialogrefund(final String refundUrl){
        AlertDialog ad = new AlertDialog.Builder(this)
                .setMessage("你确定要退款吗？")
                .setPositiveButton("确定！", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        OkHttp.getAsync(refundUrl, new OkHttp.DataCallBack() {
                            @Override
                            public void requestFailure(Request request, IOException e) {
                                ToastUtil.showS(ServiceOrderActivity.this,"请求失败！");
                            }

                            @Override
                            public void requestSuccess(String result) throws Exception {
                                if(result != null){
                                    Log.i("refundresult",result);
                                    page = 1;
                                    getData();
                                }
                            }
                        });

                        dialog.dismiss();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        ad.show();
    }

    @Override
    public void onRefresh() {
        // After a 1000 ms delay, stops the refresh indicator and reloads from page 1, which
        // replaces allList.
        serviceorder_listview.postDelayed(new Runnable() {
            @Override
            public void run() {
                serviceorder_listview.setRefreshComplete();
                page = 1;
                getData();
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        serviceorder_listview.postDelayed(new Runnable() {
            @Override
            public void run() {
                serviceorder_listview.setLoadMoreComplete();

                // Loads another page only while page is below pageCount; for example, with
                // pageCount 3, page goes from 1 to 2 to 3, and the next attempt shows the
                // no-more-data toast instead.
                if (page < pageCount) {
                    page++;
                    loadMoredata();
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showS(ServiceOrderActivity.this,"没有更多数据了！");
                }
            }
        }, 500);
    }

    //Recyclerview的点击事件item
    @Override
    public void onItemClick(View view, int position) {
        // orderType is sent as a String while orderId stays a long, so the detail activity must
        // read the extras with those types.
        String type = String.valueOf(allList.get(position).getOrderType());
        long orderId = allList.get(position).getOrderId();
        Log.i("positionmessage", "" + position + ";orderType="+type+";orderId=" + orderId);
        //跳到订单详情界面
        Intent intent = new Intent();
        intent.setClass(this,ServiceOrderDetailActivity.class);
        intent.putExtra("orderId",orderId);
        intent.putExtra("orderType",type);
        startActivity(intent);
    }

}
