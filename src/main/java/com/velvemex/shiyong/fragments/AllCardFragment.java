/*
 * Fetches the logged-in user's card entries from the server and shows them in a pull-to-refresh
 * list. A tap on a card opens ErweiCodeActivity with that card's sub-number. onCreateView reads
 * the stored user id and starts queryCardOkhtp, whose success callback parses the JSON into
 * CardPackagebean. When the reply reports success and carries data, the callback hands the list to
 * shipei, which builds the adapter and wires the click and refresh listeners. A refresh waits one
 * second on a background thread and then calls queryCardOkhtp again, so each successful reply
 * rebuilds the adapter and listeners from the new carddata.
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
import com.velvemex.shiyong.activs.ErweiCodeActivity;
import com.velvemex.shiyong.adapters.CardPackageAdapter;
import com.velvemex.shiyong.classss.CardBean;
import com.velvemex.shiyong.classss.CardPackagebean;
import com.velvemex.shiyong.classss.MyApp;
import com.velvemex.shiyong.ui.MyListView;
import com.velvemex.shiyong.utilss.OkHttp;
import com.velvemex.shiyong.utilss.SharedPrefsUtil;
import com.velvemex.shiyong.utilss.ToastUtil;

import java.io.IOException;
import java.util.List;

import okhttp3.Request;

public class AllCardFragment extends Fragment {
    private View view;
    private long userId;
    private MyApp myApp;
    private MyListView listView;
    private List<CardBean> carddata;
    private CardPackagebean cardPackagebean;
    private CardBean cardBean;//卡包实体
    private int status;
    private int page;
    private int pageSize;
    private CardPackageAdapter adapter;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_all_card, container, false);
        myApp = (MyApp) getActivity().getApplication();
        // userId falls back to -1 when nothing was saved under "userId", and the request below is
        // still sent with that value.
        userId = SharedPrefsUtil.getValue(getContext(), "userId", -1);
        listView = (MyListView) view.findViewById(R.id.allcard_listview);
        queryCardOkhtp();
        return view;
    }

    private void queryCardOkhtp() {
        // status is set to the same value before every request and goes straight into the query
        // string.
        status = 99;
        String url = "http://www.shop.example/web/user/querySubsite?userId=" + userId +
                "&status=" + status;
        Log.i("url",url);
        OkHttp.getAsync(url, new OkHttp.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                // Refresh completion is signalled on failure as well as on success, so a
                // pull-to-refresh is ended whichever way the request goes.
                listView.onRefreshComplete();
                ToastUtil.showS(getContext(), "请求失败");
            }

            @Override
            public void requestSuccess(final String result) throws Exception {
                listView.onRefreshComplete();
                Log.i("resulta", result);
                // A null body, a reply that is not successful, or a null data list leaves carddata
                // and the current adapter as they were.
                if (result != null) {
                    Gson gson = new Gson();
                    cardPackagebean = gson.fromJson(result, CardPackagebean.class);
                    if (cardPackagebean.isSuccess()) {
                        if (cardPackagebean.getData() != null){
                            carddata = cardPackagebean.getData();
                            shipei();
                        }
                    }
                }
            }
        });
    }

    private void shipei() {
        // A new adapter is built on every successful load instead of updating the old one, so
        // adapter and carddata always refer to the same list.
        adapter = new CardPackageAdapter(getContext(),carddata);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The click position is shifted down by one before indexing carddata, so position
                // 1 selects carddata.get(0).
                intent.putExtra("erweima",carddata.get(position - 1).getSubNumber());
                intent.setClass(getContext(),ErweiCodeActivity.class);
                startActivity(intent);
            }
        });
        listView.setonRefreshListener(new MyListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new AsyncTask<Void, Void, Void>(){
                    @Override
                    protected Void doInBackground(Void... params) {
                        try {
                            // The sleep runs inside doInBackground, off the main thread, so the
                            // one-second delay does not block the UI.
                            Thread.sleep(1000);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // queryCardOkhtp hands its result to a callback, so this returns before
                        // the reply arrives; the new rows reach the list when that callback calls
                        // shipei.
                        queryCardOkhtp();

                        return null;
                    }
                    @Override
                    protected void onPostExecute(Void result) {
                        // This notifies the adapter that exists at this moment, which can be
                        // before the new reply has arrived.
                        adapter.notifyDataSetChanged();//数据进行了更新,通知一下 listview更新数据
                    }
                }.execute(null,null,null);
            }
        });
    }
}
