/*
 * Read-only commit result with order id, price and service count, all kept as strings.
 */
package com.velvemex.shiyong.bean;

public class ReCommitData {
    private String orderId;
    private String price;
    /**
     * The count is text and needs parsing before use as a number.
     */
    private String serviceNum;

    public String getOrderId() {
        return orderId;
    }

    public String getPrice() {
        return price;
    }

    public String getServiceNum() {
        return serviceNum;
    }
}
