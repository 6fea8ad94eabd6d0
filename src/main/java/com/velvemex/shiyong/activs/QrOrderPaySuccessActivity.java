/*
 * Shows the payment-success screen. Both the back image and the home button start MainActivity and
 * finish this activity, so pressing back afterwards does not return here.
 */
package com.velvemex.shiyong.activs;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.velvemex.shiyong.MainActivity;
import com.velvemex.shiyong.R;

public class QrOrderPaySuccessActivity extends BaseActivity implements View.OnClickListener {

    private ImageView qr_backs_suce;
    private Button qr_backto_home;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_order_pay_success);
        initView();
    }

    private void initView() {
        qr_backs_suce = (ImageView) findViewById(R.id.qr_backs_suce);
        qr_backs_suce.setOnClickListener(this);
        qr_backto_home = (Button) findViewById(R.id.qr_backto_home);
        qr_backto_home.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One intent serves both buttons; a click on any other id falls to default and starts
        // nothing.
        Intent intent = new Intent();
        intent.setClass(this, MainActivity.class);
        switch (v.getId()) {
            case R.id.qr_backs_suce:
                startActivity(intent);
                finish();
                break;
            case R.id.qr_backto_home:
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }
}
