package com.velvemex.shiyong.utilss;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The device's screen size and density, read once when the application starts.
 */
public class SystemParams {

    public static int screenWidth;
    public static int screenHeight;
    public static float density;

    public static void init(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        density = dm.density;
    }

}
