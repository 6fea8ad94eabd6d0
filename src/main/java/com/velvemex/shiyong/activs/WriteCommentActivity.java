/*
 * Posts a star rating and a text comment for either a shop or a craftsman. onCreate reads from the
 * intent which kind it is (AISHIDAI), the target id, a type, and the name and picture to display.
 * The rating bar keeps star current as the user changes it. Submitting checks the text, builds a
 * form keyed the same way the id was read, and posts it. The server's message is toasted, and the
 * screen closes only when the reply reports success.
 */
package com.velvemex.shiyong.activs;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.velvemex.shiyong.R;
import com.velvemex.shiyong.bean.ResultBean;
import com.velvemex.shiyong.ui.RatingBar;
import com.velvemex.shiyong.utilss.OkHttp;
import com.velvemex.shiyong.utilss.OkhtpUrls;
import com.velvemex.shiyong.utilss.SharedPrefsUtil;
import com.velvemex.shiyong.utilss.ToastUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

/**
 * 写评论：AISHIDAI 1 评店铺（shopId），2 评手艺人（destId）
 */
public class WriteCommentActivity extends BaseActivity implements View.OnClickListener {
    private ImageView write_comment_back, write_comment_image;
    private TextView write_comment_name;
    private RatingBar write_comment_star;
    private EditText write_comment_edit;
    private Button write_comment_submit;
    /**
     * 1 means a shop, read and sent under "shopId"; any other value, including the default 0, uses
     * "destId".
     */
    private int AISHIDAI;
    /**
     * -1 when the intent lacks the chosen key; it is then posted as "-1".
     */
    private int id;
    private int type;
    /**
     * Stays 0 until the rating bar reports a change, so an untouched bar submits "0.0".
     */
    private float star;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_comment);
        AISHIDAI = getIntent().getIntExtra("AISHIDAI", 0);
        // The key chosen here must match the one used in commitComment, or the id would be posted
        // under a different name than it was read from.
        id = getIntent().getIntExtra(AISHIDAI == 1 ? "shopId" : "destId", -1);
        type = getIntent().getIntExtra("type", 0);
        write_comment_back = (ImageView) findViewById(R.id.write_comment_back);
        write_comment_back.setOnClickListener(this);
        write_comment_image = (ImageView) findViewById(R.id.write_comment_image);
        write_comment_name = (TextView) findViewById(R.id.write_comment_name);
        write_comment_star = (RatingBar) findViewById(R.id.write_comment_star);
        write_comment_edit = (EditText) findViewById(R.id.write_comment_edit);
        write_comment_submit = (Button) findViewById(R.id.write_comment_submit);
        write_comment_submit.setOnClickListener(this);
        write_comment_name.setText(getIntent().getStringExtra("name"));
        Glide.with(this).load(getIntent().getStringExtra("url")).into(write_comment_image);
        write_comment_star.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float ratingCount) {
                star = ratingCount;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.write_comment_back:
                finish();
                break;
            case R.id.write_comment_submit:
                commitComment();
                break;
        }
    }

    private void commitComment() {
        String comment = write_comment_edit.getText().toString().trim();
        // Trimming first means a comment made only of spaces is refused as well.
        if ("".equals(comment)) {
            ToastUtil.showS(this, "请填写要评论的内容！");
            return;
        }
        Map<String, String> m = new HashMap<>();
        // The saved user id, or -1 when none was stored.
        m.put("userId", String.valueOf(SharedPrefsUtil.getValue(this, "userId", -1)));
        m.put(AISHIDAI == 1 ? "shopId" : "destId", String.valueOf(id));
        m.put("type", String.valueOf(type));
        // String.valueOf of a float, so a rating of 4 is posted as "4.0".
        m.put("star", String.valueOf(star));
        m.put("comment", comment);
        OkHttp.postAsnc(OkhtpUrls.commitCommentUrl, m, new OkHttp.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                ToastUtil.showS(WriteCommentActivity.this, "请求失败！");
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                ResultBean resultBean = new Gson().fromJson(result, ResultBean.class);
                ToastUtil.showS(WriteCommentActivity.this, resultBean.getMessage());
                // When the reply reports failure, the screen stays open with the text intact so
                // the user can submit again.
                if (resultBean.isSuccess()) {
                    finish();
                }
            }
        });
    }
}
