/*
 * Shows the details of one service order. onCreate reads the order type and id from the launching
 * intent, binds the views, then fetches the order detail over HTTP and parses the reply with Gson.
 * The data part of the reply is kept in frim. putorderData renders it, and the click handlers
 * later read it to cancel the order or open the comment screen, so both actions depend on the
 * detail request having succeeded first. Cancelling asks for confirmation, sends a status-change
 * request, and closes the screen when the server reports success.
 */
package com.velvemex.shiyong.activs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velvemex.shiyong.R;
import com.velvemex.shiyong.bean.ResultBean;
import com.velvemex.shiyong.bean.ServiceOrderDetails;
import com.velvemex.shiyong.bean.SshopsBean;
import com.velvemex.shiyong.classss.Frim;
import com.velvemex.shiyong.ui.CircleImageView;
import com.velvemex.shiyong.utilss.OkHttp;
import com.velvemex.shiyong.utilss.ToastUtil;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * @describe 我的服务订单详情
 */
public class ServiceOrderDetailActivity extends BaseActivity implements  View.OnClickListener{

    private CircleImageView detail_headimage_cicyv;
    private TextView detail_titlename;
    private TextView order_paied_money;
    private TextView order_paied_result;
    private TextView order_paystyle;
    private TextView ordershop_description;
    private TextView order_orderstyle;
    private TextView order_createtime;
    private TextView order_paytime;
    private TextView order_number;
    private TextView order_delete;
    private ImageView service_detail_back;
    private RelativeLayout order_gocomment;

    /**
     * Whole parsed detail response; frim holds its data part and stays null until a request
     * succeeds with non-null data.
     */
    private ServiceOrderDetails serviceOrderDetails;
    private Frim frim;
    /**
     * Read from the intent extras and sent back to the server as query parameters of the detail
     * request.
     */
    private String orderType;
    /**
     * Holds -1 when the launching intent carries no orderId extra.
     */
    private long orderId;
    private TextView scr_cft_name;
    private LinearLayout order_linearlayout;
    /**
     * Single-element list, rebuilt on each comment tap and handed to TakeUpCommentActivity as a
     * Serializable extra.
     */
    private List<SshopsBean> listssss;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_order_detail);
        orderType = getIntent().getStringExtra("orderType");
        orderId = getIntent().getLongExtra("orderId",-1);
        Log.i("orderType---->",orderType+"--"+orderId);
        // Views must be bound before the request starts, because the success callback writes into
        // them through putorderData.
        initView();
        getServicedetailOkhtp();
    }

    private void initView( ) {
        // Click listeners go on the back button, the order container, the description, the delete
        // view and the comment row; the rest are display-only.
        service_detail_back = (ImageView) findViewById(R.id.service_detail_back);
        service_detail_back.setOnClickListener(this);
        order_linearlayout = (LinearLayout) findViewById(R.id.order_linearlayout);
        order_linearlayout.setOnClickListener(this);
        detail_headimage_cicyv = (CircleImageView) findViewById(R.id.detail_headimage_cicyv);
        detail_titlename = (TextView) findViewById(R.id.detail_titlename);
        order_paied_money = (TextView) findViewById(R.id.order_paied_money);
        order_paied_result = (TextView) findViewById(R.id.order_paied_result);
        order_paystyle = (TextView) findViewById(R.id.order_paystyle);
        ordershop_description = (TextView) findViewById(R.id.ordershop_description);
        ordershop_description.setOnClickListener(this);
        order_orderstyle = (TextView) findViewById(R.id.order_orderstyle);
        order_createtime = (TextView) findViewById(R.id.order_createtime);
        order_paytime = (TextView) findViewById(R.id.order_paytime);
        order_number = (TextView) findViewById(R.id.order_number);
        order_delete = (TextView) findViewById(R.id.order_delete);
        order_delete.setOnClickListener(this);
        order_gocomment = (RelativeLayout) findViewById(R.id.order_gocomment);
        order_gocomment.setOnClickListener(this);
        scr_cft_name = (TextView) findViewById(R.id.scr_cft_name);

    }

    @Override
    public void onClick( View v ) {
        // Taps on the order container and the description reach the default branch and do nothing.
        switch (v.getId()){
            case R.id.service_detail_back:
                finish();
                break;
            case R.id.order_gocomment:

                // Packs the order image, the order id and the order type name into a one-item
                // list, the shape TakeUpCommentActivity receives under the listsss extra.
                listssss = new ArrayList<>();
                SshopsBean bean = new SshopsBean();
                bean.setImage(frim.getImage());
                bean.setItemId((int) frim.getOrderId());
                bean.setName(frim.getOrderTypeName());
                listssss.add(bean);

                Intent intent = new Intent();
                intent.setClass(ServiceOrderDetailActivity.this, TakeUpCommentActivity.class);
                // The order id travels twice: as its own long extra here, and cast to int as the
                // bean's item id above.
                intent.putExtra("orderId", frim.getOrderId());
                intent.putExtra("listsss", (Serializable) listssss);
                startActivity(intent);
                break;
            case R.id.order_delete:
                // There is nothing to cancel before the detail data has arrived.
                if (frim == null) {
                    break;
                }
                // Cancelling is a GET request that asks the server to set this order's status to
                // 7, built from the loaded order id.
                String url = "http://www.shop.example/web/order/toStatus.do?orderId="+frim.getOrderId()+"&status=7";
                dialogdel(url);


                break;
            default:
                break;
        }
    }

    /**
     * The request is sent only from the positive button; the negative button just closes the
     * dialog.
     */
    private void dialogdel( final String url) {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage("你确定要取消此订单吗？")
                .setPositiveButton("确定！", new DialogInterface.OnClickListener() {
                    public void onClick( DialogInterface dialog, int which ) {
                        // The dialog is dismissed right after the request is queued, without
                        // waiting for the response.
                        OkHttp.getAsync(url, new OkHttp.DataCallBack() {
                            @Override
                            public void requestFailure( Request request, IOException e ) {
                                ToastUtil.showS(ServiceOrderDetailActivity.this,"删除请求失败！");
                            }

                            @Override
                            public void requestSuccess( String result ) throws Exception {
                                if (result != null){
                                    Log.i("delresult",result);
                                    Gson gson = new Gson();
                                    // A null body or a reply that parses to null is ignored
                                    // without any message; otherwise the server's message is shown
                                    // whether or not it succeeded.
                                    ResultBean resultBean = gson.fromJson(result, ResultBean.class);
                                    if (resultBean != null){
                                        if (resultBean.isSuccess()){
                                            ToastUtil.showS(ServiceOrderDetailActivity.this,resultBean.getMessage());
                                            // On success this screen closes after the toast.
                                            finish();
                                        }else {
                                            ToastUtil.showS(ServiceOrderDetailActivity.this,resultBean.getMessage());
                                        }
                                    }
                                }
                            }
                        });
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick( DialogInterface dialog, int which ) {
                        dialog.dismiss();
                    }
                })
                .create();
        dialog.show();
    }

    private void getServicedetailOkhtp( ) {
        // The query carries both the id and the type exactly as read from the intent.
        String url = "http://www.shop.example/web/order/orderDetail.do?orderId="+orderId+"&orderType="+orderType;
        Log.i("orderdetailUrl",url);
        OkHttp.getAsync(url, new OkHttp.DataCallBack() {
            @Override
            public void requestFailure( Request request, IOException e ) {
                ToastUtil.showS(ServiceOrderDetailActivity.this,"请求失败！");
            }

            @Override
            public void requestSuccess( String result ) throws Exception {
                Log.i("orderdetailresult",result);
                Gson gson = new Gson();
                // The response is kept in a field so its data part can stay available in frim for
                // later taps.
                serviceOrderDetails = gson.fromJson(result, ServiceOrderDetails.class);
                if (serviceOrderDetails != null){
                    if (serviceOrderDetails.isSuccess()){
                        // The server's message is toasted even when the request succeeds.
                        ToastUtil.showS(ServiceOrderDetailActivity.this,serviceOrderDetails.getMessage());
                        frim = serviceOrderDetails.getData();
                        if (frim != null){
                            putorderData();
                        }
                    }else {
                        ToastUtil.showS(ServiceOrderDetailActivity.this,serviceOrderDetails.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Requires frim to be non-null; the only caller is the detail callback, which checks this
     * first.
     */
    private void putorderData( ) {
        String shopName = frim.getShopName();
        String image ;
        // A missing or empty shop name shows the order under the craftsman's name and picture;
        // otherwise the shop name and order image are used. For example, shopName "" leads to
        // getCraftsmenName and getCraftsmenImage.
        if (shopName == null || "".equals(shopName)){
            detail_titlename.setText(frim.getCraftsmenName());
            image = frim.getCraftsmenImage();
        }else {
            detail_titlename.setText(shopName);
            image = frim.getImage();
        }
        // Falls back to the bundled head image when there is no image URL to load.
        if (image != null && !"".equals(image)){
            ImageLoader.getInstance().displayImage(image,detail_headimage_cicyv);
        }else{
            detail_headimage_cicyv.setImageResource(R.drawable.headimage);
        }


        order_paied_money.setText(frim.getTotalPrice());
        order_paystyle.setText(frim.getPayTypeName());
        String itemName = frim.getItemName();
        scr_cft_name.setText(frim.getCraftsmenName());
        order_orderstyle.setText(frim.getOrderTypeName());
        order_createtime.setText(frim.getCreated());
        order_paytime.setText(frim.getPayTime());
        // Appending an empty string turns the numeric id into text for setText.
        order_number.setText(frim.getOrderId()+"");
        // For order type 6 the item names are split at semicolons onto separate lines, so "A;B"
        // shows as two lines, and both the comment and cancel actions are hidden.
        if (frim.getOrderType() == 6){
            ordershop_description.setText(itemName.replace(";","\n"));
            order_gocomment.setVisibility(View.GONE);
            order_delete.setVisibility(View.GONE);
        }else {
            ordershop_description.setText(itemName);
        }
        Log.i("orderdetailstatus",frim.getStatus()+"");
        // The comment entry is shown only for orders other than type 6 whose status is 4. Every
        // other combination hides it, which repeats the type-6 hiding above.
        if (frim.getOrderType() != 6){
            if (frim.getStatus() == 4){
                Log.i("orderdetailstatus",frim.getStatus()+"");
                order_gocomment.setVisibility(View.VISIBLE);
            }else {
                order_gocomment.setVisibility(View.GONE);
            }
        }else {
            order_gocomment.setVisibility(View.GONE);
        }

    }

}
