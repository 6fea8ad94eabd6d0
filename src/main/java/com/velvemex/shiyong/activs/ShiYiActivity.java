/*
 * Activity that only shows the activity_shi_yi layout and has no logic of its own.
 */
package com.velvemex.shiyong.activs;

import android.os.Bundle;

import com.velvemex.shiyong.R;

public class ShiYiActivity extends BaseActivity {

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shi_yi);
    }
}
