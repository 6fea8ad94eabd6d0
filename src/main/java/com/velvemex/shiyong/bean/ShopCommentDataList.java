/*
 * Read-only wrapper around a list of ShopCommentData entries.
 */
package com.velvemex.shiyong.bean;

import java.util.List;

public class ShopCommentDataList {
    private List<ShopCommentData> data;

    public List<ShopCommentData> getData() {
        return data;
    }
}
