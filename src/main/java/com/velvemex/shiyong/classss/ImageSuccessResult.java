/*
 * Success flag plus picURL, the address of an image; both fields are read-only.
 */
package com.velvemex.shiyong.classss;

public class ImageSuccessResult {
    private boolean success;
    private String picURL;

    public boolean isSuccess() {
        return success;
    }

    public String getPicURL() {
        return picURL;
    }
}
