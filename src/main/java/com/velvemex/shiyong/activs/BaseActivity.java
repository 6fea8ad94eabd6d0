/*
 * Base screen that locks every subclass to portrait orientation as soon as onCreate runs.
 */
package com.velvemex.shiyong.activs;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

//固定的竖屏
public class BaseActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
