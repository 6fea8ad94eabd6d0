/*
 * Shows the end screen after a successful deposit payment and offers three ways out. onCreate
 * reads the order id as a string and the shop id as a long, defaulting to -1. Closing and
 * returning to the store both open StoreCareActivity with the shop id. Viewing the order opens
 * ReserveDetailsActivity with the order id parsed into a long. Each button finishes this screen
 * after starting the next one.
 */
package com.velvemex.shiyong.activs;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.velvemex.shiyong.R;

/**
 * 第三方立即下单，服务预定成功界面
 */

public class ReServiceSuccessfulActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout close_img;
    private Button look_reservice_btn,back_store_btn;

    private long shopId;
    private String orderId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_re_service_successful);

        orderId = getIntent().getStringExtra("orderId");
        shopId = getIntent().getLongExtra("shopId",-1);

        initView();
    }

    private void initView() {
        close_img = (RelativeLayout) findViewById(R.id.close_img);
        close_img.setOnClickListener(this);

        look_reservice_btn = (Button) findViewById(R.id.look_reservice_btn);
        look_reservice_btn.setOnClickListener(this);

        back_store_btn = (Button) findViewById(R.id.back_store_btn);
        back_store_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //跳转到关闭
            case R.id.close_img:
                Intent intents = new Intent();
                intents.setClass(ReServiceSuccessfulActivity.this,StoreCareActivity.class);
                // StoreCareActivity receives the shop id as an int, so the long is narrowed here;
                // a missing extra passes -1.
                intents.putExtra("shopId",(int)shopId);
                startActivity(intents);

                finish();
                break;
            //查看预约订单
            case R.id.look_reservice_btn:
                Intent intent = new Intent();
                intent.setClass(ReServiceSuccessfulActivity.this,ReserveDetailsActivity.class);
                // orderId must be a numeric string; it is parsed into the long serviceId extra.
                intent.putExtra("serviceId",Long.parseLong(orderId));
                startActivity(intent);

                finish();
                break;
            //返回商家
            case R.id.back_store_btn:
                Intent intent1 = new Intent();
                intent1.setClass(ReServiceSuccessfulActivity.this,StoreCareActivity.class);
                intent1.putExtra("shopId",(int)shopId);
                startActivity(intent1);
                finish();
                break;
        }
    }

}
