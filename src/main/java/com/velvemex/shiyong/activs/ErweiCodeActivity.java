/*
 * Displays a QR code for a card number that arrives in the launching intent's "erweima" extra,
 * prefixed with a fixed scheme string. onCreate builds the full payload, then initView binds the
 * views and renders a 780 by 780 bitmap. Tapping the text regenerates the code at the image view's
 * measured size, and tapping the back image closes the screen. When the number is empty, both
 * paths show a toast and draw nothing.
 */
package com.velvemex.shiyong.activs;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvemex.shiyong.R;
import com.velvemex.shiyong.utilss.ASidaiUtils;
import com.velvemex.shiyong.utilss.ToastUtil;

public class ErweiCodeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 二维码
     */
    private String erweimaCodes = "";
    private String erweimaCode = "";

    private static final String Titlecode = "SDai://type=1/";

    /**
     * 控件
     */
    private ImageView backs, iv_qr_code;
    private TextView tv_click;
    private TextView tv_qrCode_content;

    private int width;
    private int height;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_erwei_code);
        /**
         * 获取二维码的编号
         */
        erweimaCodes = getIntent().getStringExtra("erweima");
        erweimaCode = Titlecode + erweimaCodes;
        Log.i("erweimaCode", erweimaCode);
        // A fixed size is used here because views are not measured yet during onCreate, so
        // getWidth and getHeight would still return 0.
        width = 780;
        height = 780;
        initView();
    }


    private void initView() {
        tv_click = (TextView) findViewById(R.id.tv_click);
        tv_click.setOnClickListener(this);
        tv_qrCode_content = (TextView) findViewById(R.id.tv_qrCode_content);
        Log.i("二维码", erweimaCode);

        tv_qrCode_content.setText(erweimaCode);
        backs = (ImageView) findViewById(R.id.card_backss);
        iv_qr_code = (ImageView) findViewById(R.id.iv_qr_code);
        backs.setOnClickListener(this);
        erweiCodepro();
    }

    /**
     * 二维码的信息加载到页面上
     */
    private void erweiCodepro() {
        // Tests the raw number, because erweimaCode always holds at least the prefix and is never
        // empty.
        if (TextUtils.isEmpty(erweimaCodes)) {
            ToastUtil.showS(this, "卡券的编号为null或不可用");
            return;
        }
        Bitmap bitmap = ASidaiUtils.createQRImage(erweimaCode, width, height);
        iv_qr_code.setImageBitmap(bitmap);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.card_backss:
                finish();
                break;
            case R.id.tv_click:

                if (TextUtils.isEmpty(erweimaCodes)) {
                    ToastUtil.showS(this, "卡券的编号为null或不可用");
                    return;
                }
                Log.i("二维码kuangao", iv_qr_code.getWidth() + "  &&  " + iv_qr_code.getHeight());
                ToastUtil.showS(this, "卡券的编号为:" + erweimaCode);
                // Uses the laid-out view size at click time, so the redrawn bitmap matches what
                // the image view actually occupies.
                Bitmap bitmap = ASidaiUtils.createQRImage(erweimaCode, iv_qr_code.getWidth(), iv_qr_code.getHeight());
                iv_qr_code.setImageBitmap(bitmap);
                break;


        }
    }
}
