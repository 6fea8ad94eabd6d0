/*
 * Address text stored on an order: recipient realname, mobile and address, all read-only strings.
 */
package com.velvemex.shiyong.classss;

public class UserOrderAddress {
    private String realname;
    private String mobile;
    private String address;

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
