/*
 * Read-only holder of a success flag and a list of AlServiceBean items.
 */
package com.velvemex.shiyong.bean;

import java.util.List;

public class AlServiceXm {
    private boolean success;
    private List<AlServiceBean> data;

    public boolean isSuccess() {
        return success;
    }

    public List<AlServiceBean> getData() {
        return data;
    }
}
