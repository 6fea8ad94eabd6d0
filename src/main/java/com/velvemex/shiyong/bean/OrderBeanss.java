/*
 * Wraps OrderBeans under data, so the id is read as getData().getResult().getOrderId().
 */
package com.velvemex.shiyong.bean;

public class OrderBeanss {
    private boolean success;
    private OrderBeans data;

    public boolean isSuccess() {
        return success;
    }

    public OrderBeans getData() {
        return data;
    }
}
