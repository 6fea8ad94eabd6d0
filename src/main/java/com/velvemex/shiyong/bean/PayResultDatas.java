/*
 * Read-only pair of a status code string and one PayResultData payload.
 */
package com.velvemex.shiyong.bean;

public class PayResultDatas {
    /**
     * The code is text, so success is tested with "200".equals(getCode()).
     */
    private String code;  //"200" 成功
    private PayResultData msg;

    public String getCode() {
        return code;
    }

    public PayResultData getMsg() {
        return msg;
    }
}
