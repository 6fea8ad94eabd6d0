/*
 * Success flag with a list of CardBean records; the list is null when it is absent.
 */
package com.velvemex.shiyong.classss;

import java.util.List;

public class CardPackagebean {
    private boolean success;
    private List<CardBean> data;

    public boolean isSuccess() {
        return success;
    }

    public List<CardBean> getData() {
        return data;
    }
}
