/*
 * One colour variant of a product. It has its own image, stock and prices, plus the ShopSize
 * options available in that colour.
 */
package com.velvemex.shiyong.classss;

import java.util.List;

public class ShopGuiGe {
    private long colorId;
    private String colorName;
    private String image;
    private int stock;
    private String price;
    private String salesPrice;
    /**
     * Sizes for this colour. Each ShopSize carries its own skuId, stock and prices.
     */
    private List<ShopSize> sizeIds;

    public long getColorId() {
        return colorId;
    }

    public String getColorName() {
        return colorName;
    }

    public String getImage() {
        return image;
    }

    public int getStock() {
        return stock;
    }

    public String getPrice() {
        return price;
    }

    public String getSalesPrice() {
        return salesPrice;
    }

    public List<ShopSize> getSizeIds() {
        return sizeIds;
    }
}
