/*
 * Success flag and a list of AddressBean; the list is null if the response lacked it.
 */
package com.velvemex.shiyong.classss;

import java.util.List;

public class AddressDatas {
    private boolean success;
    private List<AddressBean> data;

    public boolean isSuccess() {
        return success;
    }

    public List<AddressBean> getData() {
        return data;
    }
}
