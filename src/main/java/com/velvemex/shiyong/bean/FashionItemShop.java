/*
 * Read-only Serializable goods entry with an id, an image, a price and a colour.
 */
package com.velvemex.shiyong.bean;

import java.io.Serializable;

public class FashionItemShop implements Serializable {
    private long itemId;
    private String image;
    /**
     * The price is text and needs parsing before any arithmetic.
     */
    private String price;
    /**
     * A value in this form can be passed to android.graphics.Color.parseColor.
     */
    private String colors;  //"#RRGGBB"

    public long getItemId() {
        return itemId;
    }

    public String getImage() {
        return image;
    }

    public String getPrice() {
        return price;
    }

    public String getColors() {
        return colors;
    }
}
