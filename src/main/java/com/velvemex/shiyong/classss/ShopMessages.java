/*
 * Serializable summary of a product that can be passed around whole: id, nameId, name, picture URL
 * and two price strings.
 */
package com.velvemex.shiyong.classss;

import java.io.Serializable;

public class ShopMessages implements Serializable {
    /**
     * A String here, unlike the int itemId of ShopDetailData, so converting between the two needs
     * parsing.
     */
    private String itemId;
    private int nameId;
    private String itemName;
    private String picUrl;
    private String price;
    private String salesPrice;

    public String getItemId() {
        return itemId;
    }

    public int getNameId() {
        return nameId;
    }

    public String getItemName() {
        return itemName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getPrice() {
        return price;
    }

    public String getSalesPrice() {
        return salesPrice;
    }
}
