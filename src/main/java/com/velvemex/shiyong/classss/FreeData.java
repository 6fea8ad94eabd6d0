/*
 * Holds one application record: a creation stamp, a number, a phone, services, an order type, shop
 * and user ids and a result, all as strings, plus a long applyId and an int type. Accessors set
 * and read single fields without checks, and toString prints every field with the strings in
 * single quotes.
 */
package com.velvemex.shiyong.classss;

import java.io.Serializable;

public class FreeData implements Serializable {

    private String created;
    /**
     * number and phone are strings, so no digit or length check happens when they are set.
     */
    private String number;
    private String phone;
    private String services;
    private String ordersType;
    /**
     * shopId and usersId are strings here, unlike the numeric ids in the other records, so
     * comparing them with numeric ids needs an explicit parse.
     */
    private String shopId;
    private String result;
    private String usersId;
    private long applyId;

    public int getType() {
        return type;
    }

    @Override
    public String toString() {
        return "FreeData{" +
                "created='" + created + '\'' +
                ", number='" + number + '\'' +
                ", phone='" + phone + '\'' +
                ", services='" + services + '\'' +
                ", ordersType='" + ordersType + '\'' +
                ", shopId='" + shopId + '\'' +
                ", result='" + result + '\'' +
                ", usersId='" + usersId + '\'' +
                ", applyId=" + applyId +
                ", type=" + type +
                '}';
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * type is declared after the methods that use it; Java resolves fields regardless of position,
     * so this order has no effect.
     */
    private int type;

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getServices() {
        return services;
    }

    public void setServices(String services) {
        this.services = services;
    }

    public String getOrdersType() {
        return ordersType;
    }

    public void setOrdersType(String ordersType) {
        this.ordersType = ordersType;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getUsersId() {
        return usersId;
    }

    public void setUsersId(String usersId) {
        this.usersId = usersId;
    }

    public long getApplyId() {
        return applyId;
    }

    public void setApplyId(long applyId) {
        this.applyId = applyId;
    }
}
