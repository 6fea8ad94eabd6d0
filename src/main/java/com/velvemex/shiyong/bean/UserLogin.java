/*
 * Read-only login result: a success flag plus the user's id, phone and unick. userId is a long and
 * defaults to 0 when it is absent.
 */
package com.velvemex.shiyong.bean;

public class UserLogin {
    private boolean success;
    private long userId;
    private String phone;
    private String unick;

    public boolean isSuccess() {
        return success;
    }

    public long getUserId() {
        return userId;
    }

    public String getPhone() {
        return phone;
    }

    public String getUnick() {
        return unick;
    }
}
