/*
 * Read-only pair of a deposit price and a total price, both as text.
 */
package com.velvemex.shiyong.bean;

public class ReEarnestResultBean {
    private String earnestPrice;
    private String totalPrice;

    public String getEarnestPrice() {
        return earnestPrice;
    }

    public String getTotalPrice() {
        return totalPrice;
    }
}
