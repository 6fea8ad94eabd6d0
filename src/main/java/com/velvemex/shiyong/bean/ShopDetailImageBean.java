/*
 * Mutable image entry holding an address and its width and height.
 */
package com.velvemex.shiyong.bean;

public class ShopDetailImageBean {
    private String imgUrl;
    /**
     * Width and height are strings and need parsing before use, for example "300" and "600" give a
     * width-to-height ratio of 0.5.
     */
    private String width;
    private String height;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }
}
