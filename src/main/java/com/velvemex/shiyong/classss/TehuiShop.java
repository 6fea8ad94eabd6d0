/*
 * Read-only product tile: an int itemId, a name, an image, and price and salesPrice as strings.
 * The prices need parsing before any arithmetic.
 */
package com.velvemex.shiyong.classss;

public class TehuiShop {
    private int itemId;
    private String itemName;
    private String image;
    private String price;
    private String salesPrice;

    public int getItemId() {
        return itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public String getImage() {
        return image;
    }

    public String getPrice() {
        return price;
    }

    public String getSalesPrice() {
        return salesPrice;
    }
}
