/*
 * Read-only card record. subNumber, subType and created are strings, while number and status are
 * ints; no meaning is fixed here for any status value.
 */
package com.velvemex.shiyong.classss;

public class CardBean {
    private String subNumber;
    private String subType;
    private int number;
    private int status;
    private String created;

    public String getSubNumber() {
        return subNumber;
    }

    public String getSubType() {
        return subType;
    }

    public int getNumber() {
        return number;
    }

    public int getStatus() {
        return status;
    }

    public String getCreated() {
        return created;
    }
}
