/*
 * Read-only Serializable category entry, one element of CmsClassDOCustom's list, with an int
 * category, a name and a photo.
 */
package com.velvemex.shiyong.bean;

import java.io.Serializable;

public class EightFenlei implements Serializable {
    private int category;
    private String classifyName;
    private String photo;

    public int getCategory() {
        return category;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public String getPhoto() {
        return photo;
    }
}
