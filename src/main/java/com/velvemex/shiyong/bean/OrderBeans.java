package com.velvemex.shiyong.bean;

/**
 * Read-only envelope whose payload field is named result, not data.
 */
public class OrderBeans {
    private boolean success;
    private OrderBean result;

    public boolean isSuccess() {
        return success;
    }

    public OrderBean getResult() {
        return result;
    }
}
