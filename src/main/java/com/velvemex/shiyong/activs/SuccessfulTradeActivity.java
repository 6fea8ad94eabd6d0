/*
 * Shows the successful-trade layout only; it reads no extras and wires no listeners.
 */
package com.velvemex.shiyong.activs;

import android.os.Bundle;

import com.velvemex.shiyong.R;

public class SuccessfulTradeActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_successful_trade);
	}
}
