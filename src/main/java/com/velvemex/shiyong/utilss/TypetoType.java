package com.velvemex.shiyong.utilss;

import android.text.TextUtils;

import java.util.List;

public class TypetoType {

    // The ids as one comma-separated value, e.g. [101, 205] -> "101,205".
    public static String listToString(List<String> list) {
        return TextUtils.join(",", list);
    }

}
