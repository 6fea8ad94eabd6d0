/*
 * Paged query result: success, pageCount and a ShouyirenData whose result field holds the
 * ShouYiPerson list.
 */
package com.velvemex.shiyong.classss;

public class ShouyirenChaxun {
    private boolean success;
    private int pageCount;
    private ShouyirenData data;

    public boolean isSuccess() {
        return success;
    }

    public int getPageCount() {
        return pageCount;
    }

    public ShouyirenData getData() {
        return data;
    }
}
