/*
 * Wraps a success flag and a list of YuYueXiangmuDetailData. There are no setters, so both fields
 * are only read.
 */
package com.velvemex.shiyong.bean;

import java.util.List;

public class YuYueXiangmuDetail {
    private boolean success;
    private List<YuYueXiangmuDetailData> data;

    public boolean isSuccess() {
        return success;
    }

    public List<YuYueXiangmuDetailData> getData() {
        return data;
    }
}
