/*
 * Read-only envelope of a success flag, a message and one ReCommitData payload.
 */
package com.velvemex.shiyong.bean;

public class ReCommitResult {
    private boolean success;
    private String message;
    private ReCommitData data;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public ReCommitData getData() {
        return data;
    }
}
