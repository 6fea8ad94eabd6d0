package com.velvemex.shiyong.download;

import android.content.Context;

import okhttp3.Call;

/**
 * The update download running for an activity, so that the activity can stop it when it goes.
 */
public class DownloadApk {

    private static Context owner;
    private static Call download;

    public static void register(Context context, Call call) {
        owner = context;
        download = call;
    }

    public static void unregisterBroadcast(Context context) {
        if (context == owner) {
            download.cancel();
            owner = null;
            download = null;
        }
    }

}
