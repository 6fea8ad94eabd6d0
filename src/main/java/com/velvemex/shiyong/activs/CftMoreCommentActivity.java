/*
 * Shows the comments for either a shop or a craftsman, chosen by the "AISHIDAI" intent extra, and
 * fetches them from the server by id and type. onCreate reads the mode and id and then calls
 * initView, which starts the first request. Each successful response is handed to listViewShipei,
 * which binds the list to a CommentListViewAdapter and wires the pull-to-refresh listener. A
 * refresh empties the shared data list, waits about a second and calls the same request again.
 * Umeng analytics sessions follow onResume and onPause.
 */
package com.velvemex.shiyong.activs;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.velvemex.shiyong.R;
import com.velvemex.shiyong.adapters.CommentListViewAdapter;
import com.velvemex.shiyong.classss.CommentDatas;
import com.velvemex.shiyong.classss.CommentMessage;
import com.velvemex.shiyong.ui.MyListView;
import com.velvemex.shiyong.utilss.OkHttp;
import com.velvemex.shiyong.utilss.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.List;

import okhttp3.Request;

public class CftMoreCommentActivity extends BaseActivity implements View.OnClickListener {
    private int id;
    private int type;
    private ImageView more_cft_back;
    private MyListView more_listview;
    private CommentDatas commentDatas;
    private CommentMessage commentMessage;
    private List<CommentMessage> data;
    private CommentListViewAdapter commentListViewAdapter;
    private String url;
    /**
     * Defaults to -2, which matches neither mode value checked in onCreate.
     */
    private int AISHIDAI = -2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cft_more_comment);
        // A value of 100 takes the id from "shopId" and -100 takes it from "destId". Any other
        // value, including a missing extra (which reads as -2), shows a toast and finishes the
        // activity.
        AISHIDAI = getIntent().getIntExtra("AISHIDAI", -2);
        if (AISHIDAI == 100) {
            //店铺
            id = getIntent().getIntExtra("shopId", -1);
        } else if (AISHIDAI == -100) {
            //艺人
            id = getIntent().getIntExtra("destId", -1);
        } else {
            ToastUtil.showS(this, "id为null");
            this.finish();
        }
        // A missing "type" extra reads as -1 and goes into the query unchanged.
        type = getIntent().getIntExtra("type", -1);
        initView();
    }

    private void initView() {
        more_cft_back = (ImageView) findViewById(R.id.more_cft_back);
        more_cft_back.setOnClickListener(this);
        more_listview = (MyListView) findViewById(R.id.more_listview);
        getKehuCommentOkhtp();
    }

    private void getKehuCommentOkhtp() {
        // Both modes send the id as destId, and pageSize is fixed at 20, so only the first 20
        // comments are asked for. For example, id 7 and type 2 give
        // "...destId=7&type=2&pageSize=20".
        url = "http://www.app-server.example/web/byType/list?destId=" + id + "&type=" + type + "&pageSize=20";
        OkHttp.getAsync(url, new OkHttp.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                // Resets the refresh header on failure as well as on success, so a pull never
                // stays stuck in its loading state.
                more_listview.onRefreshComplete();
                ToastUtil.showS(CftMoreCommentActivity.this, "请求失败！");
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                more_listview.onRefreshComplete();
                Log.i("resultcftmore", result);
                Gson gson = new Gson();
                if (result != null) {
                    commentDatas = gson.fromJson(result, CommentDatas.class);
                    // When the success flag is false, nothing is shown and no toast appears.
                    if (commentDatas.isSuccess()) {
                        data = commentDatas.getData();
                        if (data != null) {
                            Log.i("data", data.toString());
                            // Every successful load builds a new adapter and sets the listeners
                            // again, replacing the previous ones.
                            listViewShipei();
                        } else {
                            ToastUtil.showS(CftMoreCommentActivity.this, "暂无评论！");
                        }
                    }
                }
            }
        });
    }

    private void listViewShipei() {
        commentListViewAdapter = new CommentListViewAdapter(CftMoreCommentActivity.this, data);
        more_listview.setAdapter(commentListViewAdapter);
        more_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position is zero-based, so the first row reports item 1.
                Toast.makeText(CftMoreCommentActivity.this, "点击了第" + (position + 1) + "项", Toast.LENGTH_LONG).show();
            }
        });

        more_listview.setonRefreshListener(new MyListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected void onPreExecute() {
                        // Clears the same list object the adapter holds, so the rows disappear at
                        // once before the refetch starts. The null check covers a refresh before
                        // any data has arrived.
                        if (data != null) {
                            data.clear();
                            commentListViewAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    protected Void doInBackground(Void... params) {
                        try {
                            // Waits about one second before asking the server again.
                            Thread.sleep(1000);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The new data comes back through requestSuccess above, which rebinds a
                        // fresh adapter.
                        getKehuCommentOkhtp();
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void result) {
                        // Only redraws the adapter set up by the previous load.
                        commentListViewAdapter.notifyDataSetChanged();
                    }
                }.execute(null, null, null);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.more_cft_back:
                // Tells Umeng analytics the screen is closing before finish.
                MobclickAgent.onKillProcess(CftMoreCommentActivity.this);
                finish();
                break;
        }
    }


    public void onResume() {
        super.onResume();
        // Paired with onPause below so Umeng can time this screen's session.
        MobclickAgent.onResume(this);
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
