/*
 * Read-only Serializable banner block holding a display flag, a title, a category id and two photo
 * addresses.
 */
package com.velvemex.shiyong.bean;

import java.io.Serializable;

public class CmsBannerDO implements Serializable {
    private int start;  //0 显示
    private String title;
    /**
     * The category id is kept as a string, so it is compared with equals rather than as a number.
     */
    private String categoryId;
    private String actityPhoto;
    private String subscribePhoto;

    public int getStart() {
        return start;
    }

    public String getTitle() {
        return title;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getActityPhoto() {
        return actityPhoto;
    }

    public String getSubscribePhoto() {
        return subscribePhoto;
    }
}
