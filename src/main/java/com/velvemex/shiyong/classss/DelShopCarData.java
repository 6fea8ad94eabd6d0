/*
 * Pairs a long shopping cart id with an int isDeleted flag; the setters store values unchecked,
 * and toString prints both.
 */
package com.velvemex.shiyong.classss;

import java.io.Serializable;

public class DelShopCarData implements Serializable {


    private long shopCartId;
    /**
     * isDeleted accepts any int and stays 0 until set.
     */
    private int isDeleted;

    @Override
    public String toString() {
        return "DelShopCarData{" +
                "shopCartId=" + shopCartId +
                ", isDeleted=" + isDeleted +
                '}';
    }

    public long getShopCartId() {
        return shopCartId;
    }

    public void setShopCartId(long shopCartId) {
        this.shopCartId = shopCartId;
    }

    public int getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(int isDeleted) {
        this.isDeleted = isDeleted;
    }
}
