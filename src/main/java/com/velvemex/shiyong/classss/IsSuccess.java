/*
 * Generic outcome: a success flag and an accompanying message.
 */
package com.velvemex.shiyong.classss;

public class IsSuccess {
    private boolean success;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
