package com.velvemex.shiyong.utilss;

import okhttp3.OkHttpClient;

public class Okhttp3 {

    private static OkHttpClient client=new OkHttpClient();

    public static OkHttpClient getClient() {
        return client;
    }

}
