/*
 * Serializable row describing one common-group entry under an ordered service item, with ids, a
 * name, price strings, a quantity and an extra earnest field. ReServiceOrderSerBean holds a list
 * of these, and each accessor only reads or replaces its own field.
 */
package com.velvemex.shiyong.bean;

import java.io.Serializable;

/*
 "craName": "string", # 通用组名称
        "craId": 0, # 通用ID
        "craPrice": "string", # 吊牌价
        "craSalesPrice": "string", # 售价
        "itemCraId": 0, # 通用项目ID
        "itemServiceId": 0, # 项目ID
        "number": 0, # 数量
        "servicePrice": "string" # 服务价格*/
public class ReServiceOrderSerCraBean implements Serializable{
    private long craId;
    private String craName;
    private String craPrice;
    private String craSalesPrice;
    /**
     * Not among the keys in the block comment above the class, yet it has accessors and appears in
     * toString like the other fields.
     */
    private String earnestPrice;//通用组的加单提成

    public String getEarnestPrice() {
        return earnestPrice;
    }

    public void setEarnestPrice(String earnestPrice) {
        this.earnestPrice = earnestPrice;
    }

    @Override
    public String toString() {
        // Prints fields in declaration order and quotes the five String fields. An instance with
        // only craId 3 set prints craId=3, craName='null', ..., number=0, servicePrice='null'.
        return "ReServiceOrderSerCraBean{" +
                "craId=" + craId +
                ", craName='" + craName + '\'' +
                ", craPrice='" + craPrice + '\'' +
                ", craSalesPrice='" + craSalesPrice + '\'' +
                ", earnestPrice='" + earnestPrice + '\'' +
                ", itemCraId=" + itemCraId +
                ", itemServiceId=" + itemServiceId +
                ", number=" + number +
                ", servicePrice='" + servicePrice + '\'' +
                '}';
    }

    /**
     * itemCraId and itemServiceId are primitive longs that default to 0 when never set.
     * itemServiceId matches the parent's field of the same name only by value, and nothing here
     * checks that the two agree.
     */
    private long itemCraId;
    private long itemServiceId;
    private int number;
    private String servicePrice;

    public long getCraId() {
        return craId;
    }

    public void setCraId(long craId) {
        this.craId = craId;
    }

    public String getCraName() {
        return craName;
    }

    public void setCraName(String craName) {
        this.craName = craName;
    }

    public String getCraPrice() {
        return craPrice;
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

    public long getItemCraId() {
        return itemCraId;
    }

    public void setItemCraId(long itemCraId) {
        this.itemCraId = itemCraId;
    }

    public long getItemServiceId() {
        return itemServiceId;
    }

    public void setItemServiceId(long itemServiceId) {
        this.itemServiceId = itemServiceId;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getServicePrice() {
        return servicePrice;
    }

    public void setServicePrice(String servicePrice) {
        this.servicePrice = servicePrice;
    }
}
