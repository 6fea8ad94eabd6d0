/*
 * Read-only envelope of a success flag and one CareChoseTuijianData payload.
 */
package com.velvemex.shiyong.bean;

public class CareChoseTuijianResult {
    private boolean success;
    private CareChoseTuijianData data;

    public boolean isSuccess() {
        return success;
    }

    public CareChoseTuijianData getData() {
        return data;
    }
}
