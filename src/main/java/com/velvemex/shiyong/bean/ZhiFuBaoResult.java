/*
 * Success flag plus a single string payload in data; nothing here sets either field.
 */
package com.velvemex.shiyong.bean;

public class ZhiFuBaoResult {
    private boolean success;
    private String data;  //支付宝订单串，交给 PayTask.payV2

    public boolean isSuccess() {
        return success;
    }

    public String getData() {
        return data;
    }
}
