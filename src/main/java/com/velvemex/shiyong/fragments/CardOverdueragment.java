/*
 * Lists the user's cards for status 2, which the class comment marks as expired, in a
 * pull-to-refresh list with a "zanwu" text for when nothing can be listed. onCreateView reads the
 * stored user id, finds both views and starts queryCardOkhtp. The success callback parses the JSON
 * with Gson, sets the text's visibility and, when data is present, passes the cards to shipei.
 * shipei installs a fresh adapter and a refresh listener. Its background task sleeps one second
 * and then calls queryCardOkhtp itself, with no onPostExecute step.
 */
package com.velvemex.shiyong.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velvemex.shiyong.R;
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

/**
 *
 *已经过期  卡片
 */

public class CardOverdueragment extends Fragment {
    private long userId;
    private View view;
    private MyApp myApp;
    private CardPackagebean cardPackagebean;
    private List<CardBean> carddata;
    private MyListView listView;
    private CardBean cardBean;
    private CardPackageAdapter adapter;
    private int status;
    private int page;
    private int pageSize;
    /**
     * Empty-state text, shown when the reply is null, unsuccessful, has no data, or holds an empty
     * list; a failed request leaves its visibility unchanged.
     */
    private TextView zanwu;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view= inflater.inflate(R.layout.fragment_card_overdueragment,container,false);
        myApp=(MyApp) getActivity().getApplication();
        // Falls back to -1 when no user id is stored; that value goes into the URL as is.
        userId= SharedPrefsUtil.getValue(getContext(),"userId",-1);
        listView=(MyListView)view.findViewById(R.id.allcard_listview3);
        zanwu=(TextView)view.findViewById(R.id.zanwu2);
        queryCardOkhtp();
        return view;
    }

    private void queryCardOkhtp() {
        // With userId 42 the request becomes querySubsite?userId=42&status=2.
        status=2;
        String url = "http://www.shop.example/web/user/querySubsite?userId="+userId+"&status="+status;
        Log.i("url",url);
        OkHttp.getAsync(url, new OkHttp.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                ToastUtil.showS(getContext(), "请求失败");
                listView.onRefreshComplete();
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                Log.i("resulta",result);
                if (result != null) {
                    Gson gson = new Gson();
                    cardPackagebean = gson.fromJson(result, CardPackagebean.class);
                    if (cardPackagebean.isSuccess() && cardPackagebean.getData() != null) {
                        carddata=cardPackagebean.getData();
                        // An empty list still goes through shipei, so the old rows are replaced
                        // and the text shows; a list of three cards hides the text.
                        zanwu.setVisibility(carddata.isEmpty() ? View.VISIBLE : View.GONE);
                        shipei();
                    } else {
                        // A reply that is unsuccessful or has no data keeps the old adapter but
                        // still shows the empty-state text.
                        zanwu.setVisibility(View.VISIBLE);
                    }
                }else {
                    zanwu.setVisibility(View.VISIBLE);
                }
                // The refresh ends only after the views have been updated, unlike the failure path
                // where it ends at once.
                listView.onRefreshComplete();
            }
        });
    }

    private void shipei() {
        adapter=new CardPackageAdapter(getContext(),carddata);
        listView.setAdapter(adapter);
        listView.setonRefreshListener(new MyListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new AsyncTask<Void, Void, Void>() {
                    protected Void doInBackground(Void... params) {
                        try {
                            Thread.sleep(1000);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The query is started from doInBackground, on the task's worker thread,
                        // right after the one-second sleep.
                        queryCardOkhtp();

                        return null;

                    }

                }.execute(null, null, null);
            }
        });
    }
}
