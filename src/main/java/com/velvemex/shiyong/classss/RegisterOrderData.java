/*
 * Holds one order record as mutable fields, each exposed through a getter and setter pair, with
 * toString rendering every field for logging. Nothing validates or derives values, so each field
 * keeps exactly what was last set. Unset fields stay at Java defaults: 0 for numbers, false for
 * success, and null for the two text fields created and updated.
 */
package com.velvemex.shiyong.classss;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so Java computes the stream version from the
 * class shape. Adding, removing or retyping a field makes copies serialized earlier unreadable.
 */
public class RegisterOrderData implements Serializable{

    private int addressId;
    private long buyerUserId;
    private String created;
    private int isInvoice;
    private int itemId;
    private int level;
    private long orderId;
    private double price;
    /**
     * Declared int, unlike the long buyerUserId, so its setter rejects a long argument at compile
     * time unless it is cast.
     */
    private int sellerUserId;
    private boolean success;
    private String updated;

    @Override
    public String toString() {
        // Text fields are wrapped in single quotes and numbers are not, so a null created reads as
        // created='null'. price prints through Double.toString, so 15000000.0 appears as 1.5E7.
        return "RegisterOrderData{" +
                "addressId=" + addressId +
                ", buyerUserId=" + buyerUserId +
                ", created='" + created + '\'' +
                ", isInvoice=" + isInvoice +
                ", itemId=" + itemId +
                ", level=" + level +
                ", orderId=" + orderId +
                ", price=" + price +
                ", sellerUserId=" + sellerUserId +
                ", success=" + success +
                ", updated='" + updated + '\'' +
                '}';
    }

    public int getAddressId() {
        return addressId;
    }

    public void setAddressId(int addressId) {
        this.addressId = addressId;
    }

    public long getBuyerUserId() {
        return buyerUserId;
    }

    public void setBuyerUserId(long buyerUserId) {
        this.buyerUserId = buyerUserId;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public int getIsInvoice() {
        return isInvoice;
    }

    public void setIsInvoice(int isInvoice) {
        this.isInvoice = isInvoice;
    }

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getSellerUserId() {
        return sellerUserId;
    }

    public void setSellerUserId(int sellerUserId) {
        this.sellerUserId = sellerUserId;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getUpdated() {
        return updated;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }
}
