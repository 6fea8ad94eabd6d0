/*
 * Serializable craftsperson choice for a reservation, with id, name, image, three prices and a
 * display flag. Every field has a setter; craPrice is the only one with no getter.
 */
package com.velvemex.shiyong.bean;

import java.io.Serializable;

public class ReCftBean implements Serializable {
    /**
     * Being a string, the general case is tested with "0".equals(getCraId()), not with ==.
     */
    private String craId;  //"0" 为通用手艺人
    private String craName;
    private String craImage;
    /**
     * All three prices are text and need parsing before any arithmetic, for example when adding a
     * deposit to a total.
     */
    private String craPrice;
    private String craSalesPrice;
    private String craEarnestPrice;
    /**
     * An entry whose flag was never set reads 0, so it is not treated as the placeholder.
     */
    private int isShow;  //1 为添加手艺人的占位

    public String getCraId() {
        return craId;
    }

    public void setCraId(String craId) {
        this.craId = craId;
    }

    public String getCraName() {
        return craName;
    }

    public void setCraName(String craName) {
        this.craName = craName;
    }

    public String getCraImage() {
        return craImage;
    }

    public void setCraImage(String craImage) {
        this.craImage = craImage;
    }

    public void setCraPrice(String craPrice) {
        this.craPrice = craPrice;
    }

    public String getCraSalesPrice() {
        return craSalesPrice;
    }

    public void setCraSalesPrice(String craSalesPrice) {
        this.craSalesPrice = craSalesPrice;
    }

    public String getCraEarnestPrice() {
        return craEarnestPrice;
    }

    public void setCraEarnestPrice(String craEarnestPrice) {
        this.craEarnestPrice = craEarnestPrice;
    }

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }
}
