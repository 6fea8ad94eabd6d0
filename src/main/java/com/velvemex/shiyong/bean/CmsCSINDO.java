/*
 * Read-only Serializable block holding a display flag and two photo addresses.
 */
package com.velvemex.shiyong.bean;

import java.io.Serializable;

public class CmsCSINDO implements Serializable {
    /**
     * Same int display flag that CmsBannerDO documents.
     */
    private int start;
    private String craftPhoto;
    private String shopPhoto;

    public int getStart() {
        return start;
    }

    public String getCraftPhoto() {
        return craftPhoto;
    }

    public String getShopPhoto() {
        return shopPhoto;
    }
}
