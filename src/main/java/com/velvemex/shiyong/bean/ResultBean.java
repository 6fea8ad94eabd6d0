/*
 * Read-only pair of a success flag and a message.
 */
package com.velvemex.shiyong.bean;

public class ResultBean {
    private boolean success;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
