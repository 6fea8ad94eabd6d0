/*
 * Read-only holder of a single long order id.
 */
package com.velvemex.shiyong.bean;

public class OrderBean {
    private long orderId;

    public long getOrderId() {
        return orderId;
    }
}
