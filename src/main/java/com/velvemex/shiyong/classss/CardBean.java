package com.velvemex.shiyong.classss;

public class CardBean {
    private String subNumber;

    public String getSubNumber() {
        return subNumber;
    }
}
