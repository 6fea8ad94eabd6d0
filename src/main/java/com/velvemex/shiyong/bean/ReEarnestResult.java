/*
 * Read-only envelope of a success flag, a message and one ReEarnestResultBean payload.
 */
package com.velvemex.shiyong.bean;

public class ReEarnestResult {
    private boolean success;
    private String message;
    private ReEarnestResultBean data;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public ReEarnestResultBean getData() {
        return data;
    }
}
