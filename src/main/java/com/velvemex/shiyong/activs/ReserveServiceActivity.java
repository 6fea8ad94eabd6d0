/*
 * Shows a portrait-locked screen with a back image and two clickable rows, and acts as the single
 * click listener for all three views. onCreate inflates the layout before initView, because
 * findViewById can only find views once the layout is set. onClick routes by view id: the back
 * image closes the activity, and each row starts a different activity with the int extra "status"
 * set to 1.
 */
package com.velvemex.shiyong.activs;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velvemex.shiyong.R;

/**
 * 预约服务的界面
 */
public class ReserveServiceActivity extends BaseActivity implements View.OnClickListener{
    private ImageView reserve_imviewback;
    private LinearLayout cft_linearlay,store_linearlay;//雇佣技工和预约服务点的布局
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reserve_service);
        //强制为竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        //绑定
        initView();
    }

    private void initView(){
        reserve_imviewback = (ImageView) findViewById(R.id.reserve_imviewback);
        reserve_imviewback.setOnClickListener(this);
        cft_linearlay = (LinearLayout) findViewById(R.id.cft_linearlay);
        cft_linearlay.setOnClickListener(this);
        store_linearlay = (LinearLayout) findViewById(R.id.store_linearlay);
        store_linearlay.setOnClickListener(this);

        // Logs 34 px converted by px2sp; for example, a scaledDensity of 2.0 gives 34 / 2.0 + 0.5
        // = 17.5, which truncates to 17.
        Log.i("sssss--->",""+px2sp(this,34));
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // A click on any other view id matches no case and is ignored.
        switch (v.getId()){
            case R.id.reserve_imviewback:
                finish();
                break;
            //雇佣技工的点击事件
            case R.id.cft_linearlay:
                intent = new Intent();
                intent.putExtra("status", 1);
                intent.setClass(this,CraftsManActivity.class);
                startActivity(intent);
                break;
            //预约服务点的点击事件
            case R.id.store_linearlay:
                intent = new Intent();
                intent.putExtra("status", 1);
                intent.setClass(this, YuyueServicesStoreDetailActivity.class);
                startActivity(intent);
                break;
        }
    }
    /**
     * Divides by scaledDensity, which includes the user's font-size setting, then adds 0.5 before
     * the int cast so that positive values round half up; for example, 34 px at 3.0 gives 11.33 +
     * 0.5 = 11.83, which becomes 11.
     */
    private int px2sp(Context context, float pxValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }
}
