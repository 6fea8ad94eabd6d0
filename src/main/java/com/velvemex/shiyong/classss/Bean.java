/*
 * Mutable product record with an id, name, image, stock, two price strings, a sku id and a states
 * int. Every field has both a getter and a setter.
 */
package com.velvemex.shiyong.classss;

public class Bean {
    private long id;
    private String name;
    private String imagePath;
    private int stock;
    /**
     * Prices are kept as strings, so any arithmetic needs parsing first. price and salesPrice are
     * independent values; neither is derived from the other.
     */
    private String price;
    private String salesPrice;
    private long skuId;
    /**
     * A bare int code with no constants defined here, so callers decide what each value means.
     */
    private int states;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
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

    public long getSkuId() {
        return skuId;
    }

    public void setSkuId(long skuId) {
        this.skuId = skuId;
    }

    public int getStates() {
        return states;
    }

    public void setStates(int states) {
        this.states = states;
    }
}
