/*
 * Read-only envelope of a success flag, a message and one ChuandaSchoolData payload.
 */
package com.velvemex.shiyong.bean;

public class ChundaSchoolJson {
    private boolean success;
    private String message;
    private ChuandaSchoolData data;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public ChuandaSchoolData getData() {
        return data;
    }
}
