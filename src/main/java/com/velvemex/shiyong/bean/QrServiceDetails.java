/*
 * One service offered by the craftsperson, with its id, name, two prices and an image.
 */
package com.velvemex.shiyong.bean;

public class QrServiceDetails {
    /**
     * Being a string, it is matched with equals rather than compared as a number.
     */
    private String id;  //与二维码里的服务 id 相同
    private String itemName;
    private String craPrice;
    private String craSalesPrice;
    private String craftsmenImage;

    public String getId() {
        return id;
    }

    public String getItemName() {
        return itemName;
    }

    public String getCraPrice() {
        return craPrice;
    }

    public String getCraSalesPrice() {
        return craSalesPrice;
    }

    public String getCraftsmenImage() {
        return craftsmenImage;
    }
}
