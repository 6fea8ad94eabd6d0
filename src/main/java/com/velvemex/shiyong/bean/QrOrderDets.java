/*
 * One line of a QR service order, built only through setters and carried in QrServiceOrder's items
 * list. No getters exist, so it leaves the object only through serialization or reflection.
 */
package com.velvemex.shiyong.bean;

public class QrOrderDets {
    /**
     * The id is a long while QrServiceDetails keeps its id as a string, so copying needs
     * Long.parseLong, for example "12" becomes 12L.
     */
    private long id;
    private String itemName;
    private String image;
    private String craPrice;
    private String craSalesPrice;
    private int number;

    public void setId(long id) {
        this.id = id;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setCraPrice(String craPrice) {
        this.craPrice = craPrice;
    }

    public void setCraSalesPrice(String craSalesPrice) {
        this.craSalesPrice = craSalesPrice;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
