/*
 * One line item of a Frim order: the item, its chosen colour and size, the quantity and two price
 * strings.
 */
package com.velvemex.shiyong.classss;

public class FrimForShops {
    private long orderId;
    /**
     * itemId is an int, while orderId, colorId and sizeId are longs. Take care when moving ids
     * between these types.
     */
    private int itemId;
    private String itemName;
    private String image;
    private long colorId;
    private String colorName;
    private long sizeId;
    private String sizeName;
    /**
     * The quantity of this line. price and salesPrice are strings, and nothing here multiplies
     * them by the quantity.
     */
    private int number;
    private String price;
    private String salesPrice;

    public long getOrderId() {
        return orderId;
    }

    public int getItemId() {
        return itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public String getImage() {
        return image;
    }

    public long getColorId() {
        return colorId;
    }

    public String getColorName() {
        return colorName;
    }

    public long getSizeId() {
        return sizeId;
    }

    public String getSizeName() {
        return sizeName;
    }

    public int getNumber() {
        return number;
    }

    public String getPrice() {
        return price;
    }

    public String getSalesPrice() {
        return salesPrice;
    }
}
