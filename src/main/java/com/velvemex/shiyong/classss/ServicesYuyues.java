/*
 * Paged response: success, massage, pageCount and a ServicesDetails that holds the list. The text
 * field is named massage and is read with getMassage.
 */
package com.velvemex.shiyong.classss;

public class ServicesYuyues {
    private boolean success;
    private String massage;
    private int pageCount;
    private ServicesDetails data;

    public boolean isSuccess() {
        return success;
    }

    public String getMassage() {
        return massage;
    }

    public int getPageCount() {
        return pageCount;
    }

    public ServicesDetails getData() {
        return data;
    }
}
