/*
 * Read-only Serializable discount entry with a string id, a title and a photo.
 */
package com.velvemex.shiyong.bean;

import java.io.Serializable;

public class TeHuiDatas implements Serializable {
    private String id;
    private String titleName;
    private String photo;

    public String getId() {
        return id;
    }

    public String getTitleName() {
        return titleName;
    }

    public String getPhoto() {
        return photo;
    }
}
