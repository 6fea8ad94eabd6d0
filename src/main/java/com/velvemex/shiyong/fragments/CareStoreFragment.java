/*
 * Loads a list of shops from the hot/pagelist endpoint and shows them in a list; tapping a shop
 * opens StoreCareActivity for that shop. onCreateView finds the list and calls initDatas. Its
 * success callback unwraps the JSON in three steps into careShopList and calls shipei. shipei
 * binds the adapter, adjusts the list height and attaches the click handler. The request carries
 * no parameters, and a failed request only logs and shows a toast.
 */
package com.velvemex.shiyong.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.velvemex.shiyong.activs.StoreCareActivity;
import com.velvemex.shiyong.adapters.CareShopListViewAdapter;
import com.velvemex.shiyong.classss.CareChorseCheckData;
import com.velvemex.shiyong.classss.CareChorseShop;
import com.velvemex.shiyong.classss.CareChorseShopCheck;
import com.velvemex.shiyong.classss.ListViewHeight;
import com.velvemex.shiyong.utilss.OkHttp;

import java.io.IOException;
import java.util.List;

import okhttp3.Request;

public class CareStoreFragment extends Fragment {
    private CareChorseShopCheck careChorseShopCheck;
    private CareChorseCheckData careChorseCheckData;
    private ListView careshoplistView;
    private List<CareChorseShop> careShopList;

    private View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view =inflater.inflate(R.layout.fragment_care_store,container,false);
        careshoplistView = (ListView)view.findViewById(R.id.care_shop_listview);
        careshoplistView.setFocusable(false);
        initDatas();
        return view;
    }

    public void shipei() {
    /*
    商家列表*/
        CareShopListViewAdapter adapter = new CareShopListViewAdapter(getContext(),careShopList);
        careshoplistView.setAdapter(adapter);
        // setListViewHeightBasedOnChildren gets the adapter that was just bound, so it has to run
        // after setAdapter.
        new ListViewHeight().setListViewHeightBasedOnChildren(adapter,careshoplistView);
        careshoplistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.i("position", position + "");
                Intent intent = new Intent();
                // The item is taken from the adapter at the tapped position rather than from
                // careShopList.
                CareChorseShop careChorseShop = (CareChorseShop) parent.getAdapter().getItem(position);
                String services = careChorseShop.getServices();
                // The shop id and its services string are passed under the keys shopId and
                // services.
                intent.putExtra("shopId", careChorseShop.getShopsId());
                intent.putExtra("services", services);
                intent.setClass(getContext(), StoreCareActivity.class);
                startActivity(intent);
            }
        });
    }

    public void initDatas() {

        OkHttp.getAsync("http://www.shop.example/web/hot/pagelist", new OkHttp.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                Gson gson = new Gson();
                careChorseShopCheck = gson.fromJson(result, CareChorseShopCheck.class);
                // The shop list sits two levels down in the reply: the response's data object
                // holds it as its result.
                careChorseCheckData = careChorseShopCheck.getData();
                careShopList = careChorseCheckData.getResult();
                shipei();

            }

            @Override
            public void requestFailure(Request request, IOException e) {
                Log.e("CareStoreFragment", "shop list request failed", e);
                // The check skips the toast once the fragment is detached, when getContext returns
                // null.
                if (getContext() != null) {
                    Toast.makeText(getContext(), "网络请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

}
