/*
 * Read-only envelope of a success flag and a list of MoreSerClass groups.
 */
package com.velvemex.shiyong.bean;

import java.util.List;

public class MoreServiceBean {
    private boolean success;
    private List<MoreSerClass> data;

    public boolean isSuccess() {
        return success;
    }

    public List<MoreSerClass> getData() {
        return data;
    }
}
