/*
 * Outer order-creation result with success and message. The payload is nested in
 * YouhuiCreateOrderData, which carries its own success flag.
 */
package com.velvemex.shiyong.bean;

public class YouHuiCreateOrder {
    private boolean success;
    private String message;
    private YouhuiCreateOrderData data;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public YouhuiCreateOrderData getData() {
        return data;
    }
}
