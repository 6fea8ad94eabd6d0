/*
 * A connectivity broadcast receiver: when the active network is connected, it posts the empty
 * HOMENETWORKSTATE message to MainActivity's static handlerNet, and a lost or absent network posts
 * nothing.
 */
package com.velvemex.shiyong.utilss;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.velvemex.shiyong.MainActivity;

// Once the network is up, MainActivity checks for an update.
public class ApplacNetStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Null when no network is active.
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            MainActivity.handlerNet.sendEmptyMessage(MainActivity.HOMENETWORKSTATE);
        }
    }

}
