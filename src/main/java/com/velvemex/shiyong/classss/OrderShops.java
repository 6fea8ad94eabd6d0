/*
 * Describes one ordered item: item, size and color ids, a price and a number field, all as
 * strings, plus long seller and SKU ids. Accessors store and return single fields unchecked, and
 * toString prints all seven fields.
 */
package com.velvemex.shiyong.classss;

import java.io.Serializable;

public class OrderShops implements Serializable {
    private String itemId;
    private String sizeId;
    private String colorId;
    /**
     * Price starts with a capital letter, so setPrice can assign it without this, because the
     * parameter price differs in case.
     */
    private String Price;
    private String number;
    private long sellerUserId;
    private long skuId;

    public long getSkuId() {
        return skuId;
    }

    @Override
    public String toString() {
        return "OrderShops{" +
                "itemId='" + itemId + '\'' +
                ", sizeId='" + sizeId + '\'' +
                ", colorId='" + colorId + '\'' +
                ", Price='" + Price + '\'' +
                ", number='" + number + '\'' +
                ", sellerUserId=" + sellerUserId +
                ", skuId=" + skuId +
                '}';
    }

    public void setSkuId(long skuId) {
        this.skuId = skuId;
    }

    public long getSellerUserId() {
        return sellerUserId;
    }

    public void setSellerUserId(long sellerUserId) {
        this.sellerUserId = sellerUserId;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getSizeId() {
        return sizeId;
    }

    public void setSizeId(String sizeId) {
        this.sizeId = sizeId;
    }

    public String getColorId() {
        return colorId;
    }

    public void setColorId(String colorId) {
        this.colorId = colorId;
    }

    /**
     * Price and number are strings, so any totals need parsing first; a value such as "12.50" is
     * returned exactly as stored.
     */
    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
