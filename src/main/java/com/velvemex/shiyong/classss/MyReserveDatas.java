/*
 * Paged response: success, a pageCount and one page of ReserveDataDetail entries. pageCount
 * defaults to 0 if it is absent.
 */
package com.velvemex.shiyong.classss;

import java.util.List;

public class MyReserveDatas {
    private boolean success;
    private int pageCount;
    private List<ReserveDataDetail> data;

    public boolean isSuccess() {
        return success;
    }

    public int getPageCount() {
        return pageCount;
    }

    public List<ReserveDataDetail> getData() {
        return data;
    }
}
