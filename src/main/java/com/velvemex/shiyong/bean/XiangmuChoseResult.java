/*
 * Result carrying success, a message and a list of XiangmuChoseData. The list is held under
 * categoryList, not under data.
 */
package com.velvemex.shiyong.bean;

import java.util.List;

public class XiangmuChoseResult {
    private boolean success;
    private String message;
    private List<XiangmuChoseData> categoryList;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<XiangmuChoseData> getCategoryList() {
        return categoryList;
    }
}
