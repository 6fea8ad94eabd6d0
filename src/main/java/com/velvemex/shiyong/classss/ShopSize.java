/*
 * One size option inside a ShopGuiGe colour: size id and name, stock, skuId and price strings, all
 * read-only.
 */
package com.velvemex.shiyong.classss;

public class ShopSize {
    private long sizeId;
    private String sizeName;
    private int stock;
    /**
     * A long carried beside sizeId. This is where a chosen colour and size yields its sku value.
     */
    private long skuId;
    private String price;
    private String salesPrice;

    public long getSizeId() {
        return sizeId;
    }

    public String getSizeName() {
        return sizeName;
    }

    public int getStock() {
        return stock;
    }

    public long getSkuId() {
        return skuId;
    }

    public String getPrice() {
        return price;
    }

    public String getSalesPrice() {
        return salesPrice;
    }
}
