/*
 * Payment parameters returned by the server: seven read-only strings plus an order id. The order
 * id is the only field with a setter, so it can be filled in after the rest arrive.
 */
package com.velvemex.shiyong.bean;

public class PayResultData {
    private String appid;
    private String partnerid;
    private String prepayid;
    private String packageValue;
    private String noncestr;
    /**
     * The timestamp arrives as text and is handed on without parsing.
     */
    private String timestamp;
    private String sign;
    private long orderId;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }

    public long getOrderId() {
        return orderId;
    }

    /**
     * Lets the order id be attached after the payment fields have been read.
     */
    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }
}
