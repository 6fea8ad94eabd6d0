/*
 * Fetches a single list of bargain items with itemsModel=1 when the view is created and shows them
 * in a ListView. The parsed list goes through shipei into an adapter, the list's height is set
 * from its rows, and tapping a row opens the item details screen with that item's itemId. The
 * request runs once, with no paging and no refresh.
 */
package com.velvemex.shiyong.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.velvemex.shiyong.R;
import com.velvemex.shiyong.activs.ShopDetailsActivity;
import com.velvemex.shiyong.adapters.TehuiShopListViewAdapter;
import com.velvemex.shiyong.classss.ListViewHeight;
import com.velvemex.shiyong.classss.TeHuiData;
import com.velvemex.shiyong.classss.TehuiShop;
import com.velvemex.shiyong.utilss.OkHttp;

import java.io.IOException;
import java.util.List;

import okhttp3.Request;

/**
 * 特惠商品
 */

public class TeHuiShangpinFragment extends Fragment{
    private View view;
    private ListView listView;
    private TeHuiData teHuiData;
    private List<TehuiShop> tehuiShopList;
    private TehuiShop tehuiShop;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_te_hui_shangpin, container, false);
        listView= (ListView) view.findViewById(R.id.tehui_listview);
        // The list is made not focusable, so it does not take focus when the view is set up.
        listView.setFocusable(false);
        okhtp();
        return view;
    }

    public void okhtp() {
        // Each success replaces tehuiShopList and builds a fresh adapter in shipei.
        OkHttp.getAsync("http://www.shop.example/web/item/bargain/pagelist?itemsModel=1", new OkHttp.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                Toast.makeText(getContext(),"失败",Toast.LENGTH_SHORT).show();
            }
            @Override
            public void requestSuccess(String result) throws Exception {
                Log.i("result__tehui",result);
                Gson gson=new Gson();
                teHuiData=gson.fromJson(result,TeHuiData.class);
                Log.i("teHuiData",teHuiData.getData().toString());
                tehuiShopList=teHuiData.getData();
                shipei();
            }
        });
    }

    public void shipei(){
        TehuiShopListViewAdapter adapter=new TehuiShopListViewAdapter(getContext(),tehuiShopList);
        listView.setAdapter(adapter);
// 调用该方法，获得具有实际高度的适配器
        ListViewHeight lh=new ListViewHeight();
        // Must run after setAdapter with the data already in the adapter, because the height is
        // measured from the adapter's rows.
        lh.setListViewHeightBasedOnChildren(adapter, listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The row's item comes from the adapter at the tapped position, and its itemId is
                // passed under the key itemId.
                TehuiShop tehuiShop= (TehuiShop) parent.getAdapter().getItem(position);
                int itemIds=tehuiShop.getItemId();
                Intent intent=new Intent();
                intent.setClass(getContext(),ShopDetailsActivity.class);
                intent.putExtra("itemId",itemIds);
                startActivity(intent);
            }
        });
    }
}
