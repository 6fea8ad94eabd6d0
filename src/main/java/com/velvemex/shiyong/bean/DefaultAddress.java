/*
 * Read-only envelope of a success flag and one AddressBean payload.
 */
package com.velvemex.shiyong.bean;

import com.velvemex.shiyong.classss.AddressBean;

public class DefaultAddress {
    private boolean success;
    private AddressBean data;

    public boolean isSuccess() {
        return success;
    }

    public AddressBean getData() {
        return data;
    }
}
