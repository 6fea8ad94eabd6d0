/*
 * Read-only envelope of a success flag and one ReServiceOrderDetailData payload.
 */
package com.velvemex.shiyong.bean;

public class ReServiceOrderDetailJson {
    private boolean success;
    private ReServiceOrderDetailData data;

    public boolean isSuccess() {
        return success;
    }

    public ReServiceOrderDetailData getData() {
        return data;
    }
}
