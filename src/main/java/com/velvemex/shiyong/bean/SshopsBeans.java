/*
 * Serializable entry with a name, an int itemId, a single image string, a list of image strings, a
 * piclist string, two int star values and a com text. The block comment lists only the first four
 * keys. Accessors neither copy nor validate.
 */
package com.velvemex.shiyong.bean;

import java.io.Serializable;
import java.util.List;

public class SshopsBeans implements Serializable {
  /*"image": "string",
            "imageList": [
            "string"
            ],
            "itemId": 0,
            "name": "string"*/

    private String image;
    private int itemId;
    private String name;
    /**
     * The getter returns the same list object the setter stored, so changes made by a caller show
     * through the bean and the reverse. The field is null until set.
     */
    private List<String> imageList;
    private int star;
    private int wuliustar;
    private String com;
    private String piclist;

    public String getPiclist() {
        return piclist;
    }

    @Override
    public String toString() {
        // imageList prints through the list's own toString, while the other references print as
        // quoted text, or as null when unset.
        return "SshopsBeans{" +
                "image='" + image + '\'' +
                ", itemId=" + itemId +
                ", name='" + name + '\'' +
                ", imageList=" + imageList +
                ", star=" + star +
                ", wuliustar=" + wuliustar +
                ", com='" + com + '\'' +
                ", piclist='" + piclist + '\'' +
                '}';
    }

    public void setPiclist(String piclist) {
        this.piclist = piclist;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public int getWuliustar() {
        return wuliustar;
    }

    public void setWuliustar(int wuliustar) {
        this.wuliustar = wuliustar;
    }

    public String getCom() {
        return com;
    }

    public void setCom(String com) {
        this.com = com;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
