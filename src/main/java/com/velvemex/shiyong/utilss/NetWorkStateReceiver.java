/*
 * Each connectivity broadcast becomes one NETWORKSTATE message on QrCodeActivity's static handler;
 * its text is empty while an active network is connected and a disconnection notice otherwise.
 */
package com.velvemex.shiyong.utilss;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.velvemex.shiyong.activs.QrCodeActivity;

// Tells the scanner the network state to show: nothing while connected.
public class NetWorkStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // Null info means no active network, which counts as disconnected, as does a network that
        // exists but is not yet connected.
        String text = info != null && info.isConnected() ? "" : "网络连接已断开，请检查网络";
        QrCodeActivity.handlers.obtainMessage(QrCodeActivity.NETWORKSTATE, text).sendToTarget();
    }

}
