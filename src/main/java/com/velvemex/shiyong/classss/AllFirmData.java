/*
 * WaittingSendFragment parses its order response into this type with Gson, then reads the list of
 * Frim orders through getData.
 */
package com.velvemex.shiyong.classss;

import java.util.List;

public class AllFirmData {
    private boolean success;
    private int pageCount;
    private List<Frim> data;

    public boolean isSuccess() {
        return success;
    }

    public int getPageCount() {
        return pageCount;
    }

    public List<Frim> getData() {
        return data;
    }
}
