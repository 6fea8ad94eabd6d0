/*
 * Reads and writes values in the private "shiyong" preferences file; each put commits through
 * apply(), which updates the in-memory values at once and writes to disk in the background.
 */
package com.velvemex.shiyong.utilss;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefsUtil {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("shiyong", Context.MODE_PRIVATE);
    }

    public static void putValue(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void putValue(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static void putValue(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void putValue(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    // Reads any stored number: "userId" is written as a long at login and as an int at logout.
    public static int getValue(Context context, String key, int defValue) {
        // getAll avoids getInt's ClassCastException on a Long entry: a stored long 42 reads as 42,
        // and a stored string gives defValue.
        Object value = prefs(context).getAll().get(key);
        return value instanceof Number ? ((Number) value).intValue() : defValue;
    }

    public static boolean getValue(Context context, String key, boolean defValue) {
        // getBoolean and getString throw ClassCastException if the key holds another type.
        return prefs(context).getBoolean(key, defValue);
    }

    public static String getValue(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

}
