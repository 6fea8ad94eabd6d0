/*
 * Read-only envelope of a success flag, a message and a list of CareChoseTuijianBean entries;
 * nothing in the class assigns them.
 */
package com.velvemex.shiyong.bean;

import java.util.List;

public class AllTuijianData {
    private boolean success;
    private String message;
    private List<CareChoseTuijianBean> data;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<CareChoseTuijianBean> getData() {
        return data;
    }
}
