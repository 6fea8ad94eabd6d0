/*
 * Read-only holder of an order id and its total price as text.
 */
package com.velvemex.shiyong.bean;

public class QrFrimDetals {
    private long orderId;
    private String totalPrice;

    public long getOrderId() {
        return orderId;
    }

    public String getTotalPrice() {
        return totalPrice;
    }
}
