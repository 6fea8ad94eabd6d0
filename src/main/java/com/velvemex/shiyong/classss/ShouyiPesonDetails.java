/*
 * Success flag with one ShouYiPerson record under data.
 */
package com.velvemex.shiyong.classss;

public class ShouyiPesonDetails {
    private boolean success;
    private ShouYiPerson data;

    public boolean isSuccess() {
        return success;
    }

    public ShouYiPerson getData() {
        return data;
    }
}
