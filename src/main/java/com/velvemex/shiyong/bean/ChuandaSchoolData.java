/*
 * Groups a background photo, a title photo, a delete flag and a list of ChuandaSchoolItem entries
 * in a Serializable bean with plain accessors. The list is null until it is set, and the getter
 * returns the stored list itself, so changes made through it are visible to every holder of this
 * object.
 */
package com.velvemex.shiyong.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 功能描述： 创大学堂data数据
 */
public class ChuandaSchoolData implements Serializable {

    private String backgroundPhoto;
    private int isDelete;
    /**
     * Serializing this bean also writes every element, so ChuandaSchoolItem must be serializable
     * for the write to succeed.
     */
    private List<ChuandaSchoolItem> list;
    private String titlePhoto;

    /**
     * The list prints through its own toString, which calls each element's toString.
     */
    @Override
    public String toString() {
        return "ChuandaSchoolData{" +
                "backgroundPhoto='" + backgroundPhoto + '\'' +
                ", isDelete=" + isDelete +
                ", list=" + list +
                ", titlePhoto='" + titlePhoto + '\'' +
                '}';
    }

    public String getBackgroundPhoto() {
        return backgroundPhoto;
    }

    public void setBackgroundPhoto(String backgroundPhoto) {
        this.backgroundPhoto = backgroundPhoto;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public List<ChuandaSchoolItem> getList() {
        return list;
    }

    public void setList(List<ChuandaSchoolItem> list) {
        this.list = list;
    }

    public String getTitlePhoto() {
        return titlePhoto;
    }

    public void setTitlePhoto(String titlePhoto) {
        this.titlePhoto = titlePhoto;
    }

}
