/*
 * Read-only pair of a success flag and one ArticleShopDatas payload.
 */
package com.velvemex.shiyong.bean;

public class ArticleShopData {
    private boolean success;
    private ArticleShopDatas data;

    public boolean isSuccess() {
        return success;
    }

    public ArticleShopDatas getData() {
        return data;
    }
}
