/*
 * Serializable comment for one item, filled through setters. Only itemId and comment can be read
 * back; the other fields have no getters, so they leave the object only through serialization or
 * reflection.
 */
package com.velvemex.shiyong.bean;

import java.io.Serializable;

public class CommentShopListItemBean implements Serializable {
    private int itemId;
    /**
     * Neither star field checks its range; any int is stored as given.
     */
    private int star;
    private int logisticsStar;
    private String comment;
    /**
     * All pictures go in one string here rather than a list.
     */
    private String picList;
    private long userId;

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public void setLogisticsStar(int logisticsStar) {
        this.logisticsStar = logisticsStar;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setPicList(String picList) {
        this.picList = picList;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
