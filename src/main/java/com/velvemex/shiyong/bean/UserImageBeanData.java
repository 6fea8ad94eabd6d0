/*
 * Pairs a success flag with a list of UserImageBean entries; the list stays null unless it is
 * filled.
 */
package com.velvemex.shiyong.bean;

import java.util.List;

public class UserImageBeanData {
    private boolean success;
    private List<UserImageBean> data;

    public boolean isSuccess() {
        return success;
    }

    public List<UserImageBean> getData() {
        return data;
    }
}
