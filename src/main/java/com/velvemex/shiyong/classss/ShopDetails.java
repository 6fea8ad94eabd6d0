/*
 * Success flag plus a single ShopDetailData, which is null when missing.
 */
package com.velvemex.shiyong.classss;

public class ShopDetails {
    private boolean success;
    private ShopDetailData data;

    public boolean isSuccess() {
        return success;
    }

    public ShopDetailData getData() {
        return data;
    }
}
