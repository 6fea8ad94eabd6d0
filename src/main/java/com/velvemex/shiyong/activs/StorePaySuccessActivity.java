/*
 * Shows a payment-success summary. onCreate binds the views, then getdata reads an image URL, a
 * name and a price from the private sqlorder preferences and puts them on screen. The back arrow
 * and the continue-viewing button both just finish this screen, while the home button opens
 * MainActivity.
 */
package com.velvemex.shiyong.activs;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velvemex.shiyong.MainActivity;
import com.velvemex.shiyong.R;
import com.velvemex.shiyong.ui.CircleImageView;

/***
 *支付成功调转界面
 */
public class StorePaySuccessActivity extends BaseActivity implements View.OnClickListener {
	private CircleImageView stor_headimage;
	private TextView stor_name;
	private TextView text_money;
	private ImageView backs_suce;
	private Button still_golookstore;
	private Button backto_home;
	private String imgurl;
	private String name;
	private String price;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_store_pay_success);

		// initView must run first because getdata writes into the views it binds.
		initView();
		getdata();
	}

	private void getdata() {
		SharedPreferences sharedPreferences = getSharedPreferences("sqlorder", Context.MODE_PRIVATE);
		// Keys absent from the preferences come back as null, and a null string leaves the text
		// views empty.
		imgurl = sharedPreferences.getString("imgurl", null);
		name = sharedPreferences.getString("name", null);
		price = sharedPreferences.getString("price", null);
		ImageLoader.getInstance().displayImage(imgurl,stor_headimage);
		stor_name.setText(name);
		text_money.setText(price);
	}

	private void initView() {
		stor_headimage = (CircleImageView) findViewById(R.id.stor_headimage);
		stor_name = (TextView) findViewById(R.id.stor_name);//商户
		text_money = (TextView) findViewById(R.id.text_money);//商户支付的金额
		backs_suce = (ImageView) findViewById(R.id.backs_suce);
		backs_suce.setOnClickListener(this);
		still_golookstore = (Button) findViewById(R.id.still_golookstore);
		still_golookstore.setOnClickListener(this);
		backto_home = (Button) findViewById(R.id.backto_home);
		backto_home.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.backs_suce:
				finish();
				break;
			case R.id.still_golookstore://继续查看门店
				finish();
				break;
			case R.id.backto_home: //返回首页
				// Opens MainActivity without calling finish on this screen.
				Intent intent = new Intent();
				intent.setClass(StorePaySuccessActivity.this, MainActivity.class);
				startActivity(intent);
				break;
		}
	}
}
