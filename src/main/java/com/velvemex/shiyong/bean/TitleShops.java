/*
 * Read-only envelope of a success flag and its TitleData list, which sits under categoryList
 * rather than data.
 */
package com.velvemex.shiyong.bean;

import java.util.List;

public class TitleShops {
    private boolean success;
    private List<TitleData> categoryList;

    public boolean isSuccess() {
        return success;
    }

    public List<TitleData> getCategoryList() {
        return categoryList;
    }
}
