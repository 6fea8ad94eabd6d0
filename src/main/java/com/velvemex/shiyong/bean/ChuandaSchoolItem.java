/*
 * Holds one display entry as plain data: an article id, an item id, two photo strings and a list
 * of child entries, each read and written through a getter and setter pair with no checks.
 */
package com.velvemex.shiyong.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 穿搭学园物品展示  实体类
 */
public class ChuandaSchoolItem implements Serializable {
    private long articleId;
    private String backgroundItemPhoto;//背景图
    private String itemPhoto;
    private long itemId;
    /**
     * The setter stores the given list reference and the getter returns that same reference, so
     * changes made to the returned list show up in this object; it stays null until setItemDOS is
     * called.
     */
    private List<ChuandaSchool> itemDOS;//子商品

    @Override
    public String toString() {
        // Each nested ChuandaSchool entry prints through its own toString, and a null string or a
        // null list prints as the text null.
        return "ChuandaSchoolItem{" +
                "articleId=" + articleId +
                ", backgroundItemPhoto='" + backgroundItemPhoto + '\'' +
                ", itemPhoto='" + itemPhoto + '\'' +
                ", itemId=" + itemId +
                ", itemDOS=" + itemDOS +
                '}';
    }

    public long getArticleId() {
        return articleId;
    }

    public void setArticleId(long articleId) {
        this.articleId = articleId;
    }

    public String getBackgroundItemPhoto() {
        return backgroundItemPhoto;
    }

    public void setBackgroundItemPhoto(String backgroundItemPhoto) {
        this.backgroundItemPhoto = backgroundItemPhoto;
    }

    public String getItemPhoto() {
        return itemPhoto;
    }

    public void setItemPhoto(String itemPhoto) {
        this.itemPhoto = itemPhoto;
    }

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public List<ChuandaSchool> getItemDOS() {
        return itemDOS;
    }

    public void setItemDOS(List<ChuandaSchool> itemDOS) {
        this.itemDOS = itemDOS;
    }
}
