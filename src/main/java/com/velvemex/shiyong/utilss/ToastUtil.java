/*
 * Shows a new toast of the given text on each call: short with showS, long with showL.
 */
package com.velvemex.shiyong.utilss;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void showS(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showL(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }

}
