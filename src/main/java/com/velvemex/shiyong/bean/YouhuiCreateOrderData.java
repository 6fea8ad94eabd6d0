/*
 * Inner payload holding a second success flag, separate from the outer one, and a
 * YouhuiResultOrder result.
 */
package com.velvemex.shiyong.bean;

public class YouhuiCreateOrderData {
    private boolean success;
    private YouhuiResultOrder result;

    public boolean isSuccess() {
        return success;
    }

    public YouhuiResultOrder getResult() {
        return result;
    }
}
