/*
 * Read-only envelope of a success flag, a message and one QrServiceCftData payload.
 */
package com.velvemex.shiyong.bean;

public class QrServiceData {
    private boolean success;
    private String message;
    private QrServiceCftData data;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public QrServiceCftData getData() {
        return data;
    }
}
