/*
 * One service entry with id, name, image, two prices and a TongyongCraftEnrnestPrice. Every field
 * is read-only except the local selection flag, which is the only state a screen can change here.
 */
package com.velvemex.shiyong.bean;

public class MoreServiceDetails {
    private long itemId;
    private String itemName;
    private String image;
    private String price;
    /**
     * Both prices are text and need parsing before they can be compared or added.
     */
    private String salesPrice;
    private TongyongCraftEnrnestPrice craftsmenDTO;
    /**
     * Starts as false until setIschoose is called.
     */
    private boolean ischoose;  //本地勾选状态

    public long getItemId() {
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

    public TongyongCraftEnrnestPrice getCraftsmenDTO() {
        return craftsmenDTO;
    }

    public boolean isIschoose() {
        return ischoose;
    }

    public void setIschoose(boolean ischoose) {
        this.ischoose = ischoose;
    }
}
