/*
 * Read-only envelope of a success flag, a message and one QrFrimDetals payload.
 */
package com.velvemex.shiyong.bean;

public class QrServiceorderData {
    private boolean success;
    private String message;
    private QrFrimDetals data;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public QrFrimDetals getData() {
        return data;
    }
}
