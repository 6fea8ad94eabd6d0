/*
 * One cart line: cart id, item, chosen colour and size, shop, sku, quantity, price strings and a
 * local selection flag. It is Serializable so a line can be handed on whole. shopCartId has only a
 * getter, so local code cannot change it. Every other field can be overwritten through its setter.
 */
package com.velvemex.shiyong.classss;

import java.io.Serializable;

public class ShoppingCartBean implements Serializable {
    /**
     * An int, while itemId, colorId, sizeId, shopId and skuId are longs.
     */
    private int shopCartId;
    private long itemId;
    private String itemName;
    private String image;
    /**
     * Prices are strings. Nothing here multiplies them by number, so callers must parse them to
     * compute totals.
     */
    private String price;
    private String salesPrice;
    /**
     * The quantity of this line.
     */
    private int number;
    private long colorId;
    private String colorName;
    private long sizeId;
    private String sizeName;
    private long shopId;
    private long skuId;
    // selection in the cart list, set locally
    private boolean choosed;

    public int getShopCartId() {
        return shopCartId;
    }

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSalesPrice() {
        return salesPrice;
    }

    public void setSalesPrice(String salesPrice) {
        this.salesPrice = salesPrice;
    }

    public int getNumber() {
        return number;
    }

    /**
     * There is no range check, so zero, negative or over-stock quantities are stored exactly as
     * passed.
     */
    public void setNumber(int number) {
        this.number = number;
    }

    public long getColorId() {
        return colorId;
    }

    public void setColorId(long colorId) {
        this.colorId = colorId;
    }

    public String getColorName() {
        return colorName;
    }

    public void setColorName(String colorName) {
        this.colorName = colorName;
    }

    public long getSizeId() {
        return sizeId;
    }

    public void setSizeId(long sizeId) {
        this.sizeId = sizeId;
    }

    public String getSizeName() {
        return sizeName;
    }

    public void setSizeName(String sizeName) {
        this.sizeName = sizeName;
    }

    public long getShopId() {
        return shopId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public long getSkuId() {
        return skuId;
    }

    public void setSkuId(long skuId) {
        this.skuId = skuId;
    }

    /**
     * Only set locally, never read from a response field name. A fresh object starts with false.
     */
    public boolean isChoosed() {
        return choosed;
    }

    public void setChoosed(boolean choosed) {
        this.choosed = choosed;
    }
}
