/*
 * Lets the user pick services from a shop's full service list and hands the picks back to the
 * calling screen. onCreate reads the shop id and the services chosen earlier, indexes those by
 * item id, then fetches the shop's services over HTTP. The response fills a grouped RecyclerView,
 * with the earlier picks already checked. Each checkbox change in the adapter comes back through
 * checkGroupss, which rebuilds sureList from every checked item. The confirm button calls
 * compareList, which returns either the untouched incoming list or the rebuilt one as a result
 * with code 2010.
 */
package com.velvemex.shiyong.activs;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velvemex.shiyong.R;
import com.velvemex.shiyong.adapters.MoreServiceAdapter;
import com.velvemex.shiyong.bean.MoreSerClass;
import com.velvemex.shiyong.bean.MoreServiceBean;
import com.velvemex.shiyong.bean.MoreServiceDetails;
import com.velvemex.shiyong.bean.ReCftBean;
import com.velvemex.shiyong.bean.ReServiceBean;
import com.velvemex.shiyong.utilss.OkHttp;
import com.velvemex.shiyong.utilss.SpaceItemDecoration;
import com.velvemex.shiyong.utilss.ToastUtil;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class MoreServiceActivity extends BaseActivity implements View.OnClickListener ,MoreServiceAdapter.CheckInterfaces{
    private LinearLayout linear_moreserv_back ;
    private RecyclerView moreserv_recycle ;
    private TextView moreser_sure_text,load_data_text ;

    private List<MoreSerClass> dataList ;
    private MoreServiceBean moreServiceBean ;
    private MoreServiceDetails details, serviceDetails ;
    private MoreServiceAdapter adapter ;

    private long shopId ;
    private List<ReServiceBean> serviceList ,sureList ;
    private ReServiceBean serviceBean ;
    /**
     * Quantity given to each entry built in setchosed; nothing in this class changes it, so new
     * entries always start at 1.
     */
    private int number = 1 ;
    /**
     * Result code passed to setResult instead of RESULT_OK, so the caller must compare against
     * 2010 before reading the "lists" extra.
     */
    private static final int SERVICE = 2010 ;
    private List<ReCftBean> cftBeanList ;
    /**
     * Incoming services keyed by item id, so compareList can swap a freshly built entry back to
     * the caller's own object; with duplicate ids, the later entry in the list wins.
     */
    private Map<Long,ReServiceBean> map ;
    private int isWhickh = 0 ;   //0: selection taken from the incoming list, 1: changed by the user

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_service);
        // -1 when the intent carries no shop id; the value goes into the request query as is.
        shopId = getIntent().getLongExtra("shopId",-1) ;
        // Unchecked cast; a missing extra gives null, which is replaced below by an empty list so
        // later size checks never meet null.
        serviceList = (List<ReServiceBean>) getIntent().getSerializableExtra("lists") ;
        sureList = new ArrayList<>() ;
        cftBeanList = new ArrayList<>() ;
        map = new HashMap<>() ;
        if (serviceList == null){
            serviceList = new ArrayList<>() ;
        }else {
            for (ReServiceBean bean : serviceList){
                map.put(bean.getItemId(),bean) ;
            }
        }
        Log.i("serviceList.size--<", serviceList.size() + "") ;
        initView();
        initEvent();
    }

    private void initView() {
        linear_moreserv_back = (LinearLayout) findViewById(R.id.linear_moreserv_back) ;
        linear_moreserv_back.setOnClickListener(this);
        moreser_sure_text = (TextView) findViewById(R.id.moreser_sure_text) ;
        moreser_sure_text.setOnClickListener(this);
        moreserv_recycle = (RecyclerView) findViewById(R.id.moreserv_recycle) ;
        load_data_text = (TextView) findViewById(R.id.load_data_text) ;
    }

    //Loads all services of the shop
    private void initEvent() {
        Log.i("\u7b2c\u4e8c\u6b21\u63a5\u6536\uff0c\uff0c\uff0c", shopId + "");
        String moreserUrl = "http://www.shop.example/web/service/all?shopId=" + shopId ;
        Log.i("moreserUrl=", moreserUrl);
        // The request is asynchronous, and dataList stays null until requestSuccess runs; only
        // these callbacks decide whether the list or the message text is shown.
        OkHttp.getAsync(moreserUrl,new OkHttp.DataCallBack(){

            @Override
            public void requestFailure(Request request, IOException e) {
                ToastUtil.showL(MoreServiceActivity.this,"\u8bf7\u6c42\u5931\u8d25\uff01");
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                Log.i("result=", result);
                Gson gson = new Gson() ;
                moreServiceBean = gson.fromJson(result,MoreServiceBean.class) ;
                // There are three outcomes. A successful reply with groups fills the list. A
                // successful reply with null or empty data shows one message. A reply flagged
                // unsuccessful shows another. A reply Gson cannot parse throws out of this
                // callback.
                if (moreServiceBean.isSuccess()){
                    dataList = moreServiceBean.getData() ;
                    if (dataList != null && dataList.size() > 0){
                        load_data_text.setVisibility(View.GONE);
                        moreserv_recycle.setVisibility(View.VISIBLE);
                        putRecyclerviewData();
                    }else {
                        load_data_text.setVisibility(View.VISIBLE);
                        moreserv_recycle.setVisibility(View.GONE);
                        load_data_text.setText("\u6682\u65e0\u6570\u636e\uff01");
                    }
                }else {
                    load_data_text.setVisibility(View.VISIBLE);
                    moreserv_recycle.setVisibility(View.GONE);
                    load_data_text.setText("\u8bf7\u6c42\u9519\u8bef\uff01");
                }
            }
        });
    }

    //Marks the already chosen services and fills the RecyclerView
    private void putRecyclerviewData() {
        // A fresh load counts as untouched, so confirming without any checkbox change returns
        // serviceList as received.
        isWhickh = 0 ;
        if (serviceList != null && serviceList.size() > 0){
            // Marks each offered item whose id matches any incoming service. The scan costs groups
            // × items × incoming entries; for example, 3 groups of 4 items checked against 2 picks
            // make 24 comparisons.
            for (int i = 0 ; i < dataList.size() ;i++){
                for (int j = 0 ; j < dataList.get(i).getItemDOS().size() ;j++){
                    for (int k = 0 ; k < serviceList.size() ; k++){
                        if (dataList.get(i).getItemDOS().get(j).getItemId() == serviceList.get(k).getItemId() ){
                            dataList.get(i).getItemDOS().get(j).setIschoose(true);
                        }
                    }
                }
            }
        }
        moreserv_recycle.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MoreServiceAdapter(this,dataList) ;
        adapter.setCheckInterfaces(this);
        moreserv_recycle.addItemDecoration(new SpaceItemDecoration(0,5));
        moreserv_recycle.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.linear_moreserv_back :
                finish();
                break;
            case R.id.moreser_sure_text :
                compareList();
                break;
        }
    }

    @Override
    public void checkGroupss(int groupPositon, int childPosition, boolean isChecked) {
        // Any change, even unchecking back to the original state, makes compareList use the
        // rebuilt list.
        isWhickh = 1 ;
        serviceDetails = dataList.get(groupPositon).getItemDOS().get(childPosition) ;
        serviceDetails.setIschoose(isChecked);
        // sureList is rebuilt before the adapter refresh, so it always mirrors the checked flags
        // in dataList.
        setchosed() ;
        adapter.notifyDataSetChanged();
    }

    //Rebuilds sureList from all checked services
    private void setchosed(){
        // The list is cleared rather than replaced, and it is refilled in group-then-item order,
        // so entries follow the order shown on screen.
        if (sureList == null){
            sureList = new ArrayList<>() ;
        }else {
            sureList.clear();
        }
        for (int i = 0 ; i < dataList.size() ;i++){
            for (int j = 0 ; j < dataList.get(i).getItemDOS().size() ;j++){
                details = dataList.get(i).getItemDOS().get(j) ;
                if (details.isIschoose()){
                    // New entries copy the id, name, both prices, image and craftsmen from the
                    // service details; this is what the caller receives for services it did not
                    // send in.
                    serviceBean = new ReServiceBean() ;
                    serviceBean.setItemId(details.getItemId()) ;
                    serviceBean.setItemName(details.getItemName());
                    serviceBean.setItemPrice(details.getPrice());
                    serviceBean.setItemSalesPrice(details.getSalesPrice());
                    serviceBean.setItemUrl(details.getImage());
                    serviceBean.setTongyongcraft(details.getCraftsmenDTO());
                    serviceBean.setNumber(number);
                    sureList.add(serviceBean) ;
                }
            }
        }

        Log.i("sureList-->", sureList.toString()) ;

        // Every entry gets its own copy of cftBeanList, which holds one ReCftBean with isShow 1.
        ReCftBean bean = new ReCftBean() ;
        bean.setIsShow(1);
        // cftBeanList is emptied and refilled with one bean on each call, so it never grows past
        // one entry.
        if (cftBeanList != null && cftBeanList.size() > 0){
            cftBeanList.clear();
        }
        cftBeanList.add(bean) ;
        for (int i = 0 ; i < sureList.size() ;i++){
            sureList.get(i).setCraService(new ArrayList<>(cftBeanList));
        }
    }

    //Returns the chosen services, keeping the incoming entries for services that were already chosen
    private void compareList(){
        Intent intent = new Intent() ;
        // isWhickh 0 means no checkbox was touched since the last load, so the caller's own list
        // goes back unchanged; an empty incoming list cannot be confirmed.
        if (isWhickh == 0){
            if (serviceList != null && serviceList.size() > 0){
                intent.putExtra("lists",(Serializable) serviceList) ;
                setResult(SERVICE,intent);
                finish();
            }else {
                ToastUtil.showL(this,"\u8bf7\u9009\u62e9\u670d\u52a1\u9879\u76ee\uff01");
            }
        }else if (isWhickh == 1){
            if (map != null && map.size() > 0){
                Log.i("map\u6570\u636e", map.toString()) ;
                // For example, the incoming list holds item 7 with number 3, and the user also
                // checks item 9. sureList is built as a new 7 and a new 9, then slot 0 is replaced
                // by the incoming 7. The caller gets its own 7 back with number 3, plus a new 9
                // with number 1. Incoming items the user unchecked are not in sureList, so they
                // drop out.
                for (int i = 0 ; i < sureList.size() ;i++){
                    if (map.containsKey(sureList.get(i).getItemId())){
                        sureList.set(i,map.get(sureList.get(i).getItemId())) ;
                    }
                }
            }
            Log.i("sureList-->\u786e\u5b9a", sureList.toString()) ;
            // If every item was unchecked, the list is empty and a toast keeps the screen open.
            if (sureList != null && sureList.size() > 0){
                intent.putExtra("lists",(Serializable) sureList) ;
                setResult(SERVICE,intent);
                finish();
            }else {
                ToastUtil.showL(this,"\u8bf7\u9009\u62e9\u670d\u52a1\u9879\u76ee\uff01");
            }
        }
    }

    //True if no service of the group is checked
    private boolean isCheck(int position){
        // Starts true and flips to false at the first checked item, so a group with no items also
        // yields true.
        boolean isCheck = true ;
        List<MoreServiceDetails> detailsList = dataList.get(position).getItemDOS() ;
        for (MoreServiceDetails details : detailsList){
            if (details.isIschoose()){
                isCheck = false ;
                break;
            }
        }
        return isCheck ;
    }


}
