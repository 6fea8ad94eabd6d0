/*
 * A connectivity broadcast receiver: when the active network is connected, it posts the empty
 * FRAGNETWORK message to FragmentHome's static handlerFrag, and otherwise it does nothing.
 */
package com.velvemex.shiyong.utilss;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.velvemex.shiyong.fragments.FragmentHome;

// Once the network is up, the home page locates the user again.
public class HomeFragNetReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when there is no network at all, hence the null check
        // first.
        if (info != null && info.isConnected()) {
            FragmentHome.handlerFrag.sendEmptyMessage(FragmentHome.FRAGNETWORK);
        }
    }

}
