/*
 * Initialises SystemParams with the application instance once, when the process starts.
 */
package com.velvemex.shiyong.bean;

import android.app.Application;

import com.velvemex.shiyong.utilss.SystemParams;

public class A extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        SystemParams.init(this);

    }

}
