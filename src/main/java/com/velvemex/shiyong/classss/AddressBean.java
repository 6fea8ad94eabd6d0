/*
 * One delivery address of a user. It is Serializable, so a whole address can be passed as an
 * Intent extra or saved as a unit.
 */
package com.velvemex.shiyong.classss;

import java.io.Serializable;

public class AddressBean implements Serializable {
    private int addressId;
    private long userId;
    /**
     * An int flag, not a boolean. setIsDefault is the only setter, so this is the one field that
     * local code can change after the object is filled.
     */
    private int isDefault;
    private String realname;
    private String mobile;
    private String address;

    public int getAddressId() {
        return addressId;
    }

    public long getUserId() {
        return userId;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public String getRealname() {
        return realname;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAddress() {
        return address;
    }
}
