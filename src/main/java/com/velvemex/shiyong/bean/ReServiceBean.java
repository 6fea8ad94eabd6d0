/*
 * Mutable Serializable holder for one service item line: an id, a quantity, an image URL, two
 * price strings, a name, a checked flag, a nested earnest-price record and a list of ReCftBean
 * entries. Each getter returns its field as stored, and each setter overwrites it without
 * validation or copying, so the nested object and the list are shared with whoever passed them in.
 * Java serialization of the whole graph succeeds only if the nested record, the list
 * implementation and each ReCftBean are serializable too.
 */
package com.velvemex.shiyong.bean;

import java.io.Serializable;
import java.util.List;

public class ReServiceBean implements Serializable{

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and the others are not, and unset references
        // print as null. For example, a bean with only itemId 5 and number 2 set renders as
        // ReServiceBean{itemId=5, number=2, itemUrl='null', ...}.
        return "ReServiceBean{" +
                "itemId=" + itemId +
                ", number=" + number +
                ", itemUrl='" + itemUrl + '\'' +
                ", ItemPrice='" + ItemPrice + '\'' +
                ", ItemSalesPrice='" + ItemSalesPrice + '\'' +
                ", itemName='" + itemName + '\'' +
                ", isChecked='" + isChecked + '\'' +
                ", tongyongcraft=" + tongyongcraft +
                ", craService=" + craService +
                '}';
    }

    public TongyongCraftEnrnestPrice getTongyongcraft() {
        return tongyongcraft;
    }

    public void setTongyongcraft(TongyongCraftEnrnestPrice tongyongcraft) {
        this.tongyongcraft = tongyongcraft;
    }

    private TongyongCraftEnrnestPrice tongyongcraft;

    public List<ReCftBean> getCraService() {
        return craService;
    }

    public void setCraService(List<ReCftBean> craService) {
        this.craService = craService;
    }

    private List<ReCftBean> craService;
    /**
     * Held as a String rather than a boolean, so callers must compare it with equals, and it stays
     * null until set.
     */
    private String isChecked;

    public String getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(String isChecked) {
        this.isChecked = isChecked;
    }

    private long itemId;
    private int number;
    private String itemUrl;
    private String ItemPrice;
    private String ItemSalesPrice;
    private String itemName;

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long id) {
        this.itemId = id;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getItemUrl() {
        return itemUrl;
    }

    public void setItemUrl(String url) {
        this.itemUrl = url;
    }

    public String getItemPrice() {
        return ItemPrice;
    }

    public void setItemPrice(String itemPrice) {
        ItemPrice = itemPrice;
    }

    public String getItemSalesPrice() {
        return ItemSalesPrice;
    }

    public void setItemSalesPrice(String itemSalesPrice) {
        ItemSalesPrice = itemSalesPrice;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String name) {
        this.itemName = name;
    }
}
