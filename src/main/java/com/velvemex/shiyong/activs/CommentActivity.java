/*
 * Lists the comments written by the user whose id is stored in shared preferences. initView calls
 * okhttpData, and each response rebuilds the adapter through listViewShipei, even when no comments
 * come back. A pull-to-refresh sleeps about a second on a background thread and then calls
 * okhttpData again from onPostExecute. Umeng analytics sessions follow onResume and onPause.
 */
package com.velvemex.shiyong.activs;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.velvemex.shiyong.R;
import com.velvemex.shiyong.adapters.CommentListViewAdapter;
import com.velvemex.shiyong.classss.CommentDatas;
import com.velvemex.shiyong.classss.CommentMessage;
import com.velvemex.shiyong.classss.MyApp;
import com.velvemex.shiyong.ui.MyListView;
import com.velvemex.shiyong.utilss.OkHttp;
import com.velvemex.shiyong.utilss.SharedPrefsUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 我的评论
 */
public class CommentActivity extends BaseActivity implements View.OnClickListener {

    private ImageView my_comment_title;
    private MyListView comment_listView;
    private CommentDatas commentDatas;
    private CommentMessage commentMessage;

    private List<CommentMessage> data;
    private CommentListViewAdapter myCommentListViewAdapter;
    private long userId;
    private MyApp myApp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        myApp = (MyApp) getApplication();
        // Reads -1 when no user id is stored, and that value is still sent as userId=-1.
        userId = SharedPrefsUtil.getValue(CommentActivity.this, "userId", -1);
        initView();
    }

    public void initView() {
        my_comment_title = (ImageView) findViewById(R.id.my_comment_title);
        my_comment_title.setOnClickListener(this);

        comment_listView = (MyListView) findViewById(R.id.my_comment_listview);

        okhttpData();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_comment_title:
                // Tells Umeng analytics the screen is closing before finish.
                MobclickAgent.onKillProcess(CommentActivity.this);
                finish();
        }
    }

    public void okhttpData() {
        Log.i("userId", "" + userId);
        // Asks for the whole list, with no page size.
        String url1 = "http://www.app-server.example/web/user/comment/list?userId=" + userId;
        Log.i("mycommentUrl", url1);
        OkHttp.getAsync(url1, new OkHttp.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                // On failure, the current list is kept and only the refresh header is reset.
                Log.i("request", "请求失败！");
                comment_listView.onRefreshComplete();
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                Log.i("result", result);
                Gson gson = new Gson();
                commentDatas = gson.fromJson(result, CommentDatas.class);
                // A missing body or data field becomes an empty list, so the adapter always gets a
                // list and the log line has something to print.
                data = commentDatas == null ? null : commentDatas.getData();
                if (data == null) {
                    data = new ArrayList<>();
                }
                Log.i("data", data.toString());
                //评论列表数据适配
                listViewShipei();
                // Called after the new adapter is bound, so the header closes over the refreshed
                // rows.
                comment_listView.onRefreshComplete();

            }
        });


    }

    private void listViewShipei() {
        myCommentListViewAdapter = new CommentListViewAdapter(CommentActivity.this, data);
        comment_listView.setAdapter(myCommentListViewAdapter);
        comment_listView.setonRefreshListener(new MyListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... params) {
                        try {
                            // Only a delay. The request itself starts from onPostExecute on the
                            // main thread.
                            Thread.sleep(1000);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void result) {
                        okhttpData();
                    }
                }.execute(null, null, null);
            }
        });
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
