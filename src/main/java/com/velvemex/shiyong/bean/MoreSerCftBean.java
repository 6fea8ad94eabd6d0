/*
 * Read-only envelope of a success flag, a message and a list of ShouYiPerson entries.
 */
package com.velvemex.shiyong.bean;

import com.velvemex.shiyong.classss.ShouYiPerson;

import java.util.List;

public class MoreSerCftBean {
    private boolean success;
    private String message;
    private List<ShouYiPerson> data;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<ShouYiPerson> getData() {
        return data;
    }
}
