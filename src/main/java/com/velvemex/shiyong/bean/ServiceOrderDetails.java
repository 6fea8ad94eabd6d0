/*
 * Read-only envelope of a success flag, a message and one Frim payload.
 */
package com.velvemex.shiyong.bean;

import com.velvemex.shiyong.classss.Frim;

public class ServiceOrderDetails {
    private boolean success;
    private String message;
    private Frim data;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public Frim getData() {
        return data;
    }
}
