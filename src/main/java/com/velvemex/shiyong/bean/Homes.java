/*
 * Read-only envelope of a success flag, a message and one HomeData payload.
 */
package com.velvemex.shiyong.bean;

public class Homes {
    private boolean success;
    private String message;
    private HomeData data;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public HomeData getData() {
        return data;
    }
}
