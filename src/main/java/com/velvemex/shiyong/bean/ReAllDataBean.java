/*
 * Serializable reservation being built up by setters: shop, applicant, head count, creation time,
 * chosen services, prices, remark and order type. Only shopName, shopId, number, created and
 * itemLists have getters. applyId, name, phone, price, earnestPrice, result and ordersType are
 * write-only here, so they leave the object only through serialization or reflection.
 */
package com.velvemex.shiyong.bean;

import java.io.Serializable;
import java.util.List;

public class ReAllDataBean implements Serializable {
    private String shopName;
    private long shopId;
    private long applyId;
    private String name;
    private String phone;
    /**
     * An int that stays 0 until setNumber is called.
     */
    private int number;
    private String created;
    /**
     * The list is stored as given, so changes made to the caller's list show through getItemLists.
     */
    private List<ReServiceBean> itemLists;
    /**
     * Both prices are text and need parsing before any sum is made.
     */
    private String price;
    private String earnestPrice;
    private String result;  //备注
    /**
     * Stays 0 until setOrdersType is called.
     */
    private int ordersType;

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public long getShopId() {
        return shopId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public void setApplyId(long applyId) {
        this.applyId = applyId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public List<ReServiceBean> getItemLists() {
        return itemLists;
    }

    public void setItemLists(List<ReServiceBean> itemLists) {
        this.itemLists = itemLists;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setEarnestPrice(String earnestPrice) {
        this.earnestPrice = earnestPrice;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setOrdersType(int ordersType) {
        this.ordersType = ordersType;
    }
}
