/*
 * Serializable record of one ordered service item, using the keys listed in the JSON-style comment
 * inside the class. It holds ids, a name, two price strings, an image URL, a quantity and a list
 * of ReServiceOrderSerCraBean rows. Accessors are plain pass-throughs with no checks. The list
 * getter hands back the same reference the setter received, so edits made through either side are
 * shared.
 */
package com.velvemex.shiyong.bean;

import java.io.Serializable;
import java.util.List;

public class ReServiceOrderSerBean implements Serializable {
    /*
    "craService": [], # 服务项目通用组的列表
            "itemId": 0, # 服务ID
            "itemName": "string", # 名称
            "itemPrice": "string", # 吊牌价
            "itemSalesPrice": "string", # 售价
            "itemServiceId": 0, # 项目ID
            "itemUrl": "string", # 图片
            "number": 0, # 数量
            "serviceId": 0 # 服务ID
*/
    @Override
    public String toString() {
        // Prints every field in declaration order. The nested list is rendered through the list's
        // own toString, which for ReServiceOrderSerCraBean elements gives their full field dump.
        return "ReServiceOrderSerBean{" +
                "craService=" + craService +
                ", itemId=" + itemId +
                ", itemName='" + itemName + '\'' +
                ", itemPrice='" + itemPrice + '\'' +
                ", itemSalesPrice='" + itemSalesPrice + '\'' +
                ", itemServiceId=" + itemServiceId +
                ", itemUrl='" + itemUrl + '\'' +
                ", number=" + number +
                ", serviceId=" + serviceId +
                '}';
    }

    /**
     * craService : []
     * itemId : 0
     * itemName : string
     * itemPrice : string
     * itemSalesPrice : string
     * itemServiceId : 0
     * itemUrl : string
     * number : 0
     * serviceId : 0
     */



    private List<ReServiceOrderSerCraBean> craService;
    /**
     * Numeric ids are primitive longs, so a missing value reads as 0 rather than null, and callers
     * cannot tell an absent id from a real 0.
     */
    private long itemId;
    private String itemName;
    /**
     * Prices are kept as strings, so any arithmetic must parse them first and must handle null
     * from an unset field.
     */
    private String itemPrice;
    private String itemSalesPrice;
    private long itemServiceId;
    private String itemUrl;
    /**
     * Quantity is a plain int with no lower bound enforced, so zero or negative counts pass
     * through unchanged.
     */
    private int number;
    private long serviceId;

    public List<ReServiceOrderSerCraBean> getCraService() {
        return craService;
    }

    public void setCraService(List<ReServiceOrderSerCraBean> craService) {
        this.craService = craService;
    }

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemPrice() {
        return itemPrice;
    }

    public void setItemPrice(String itemPrice) {
        this.itemPrice = itemPrice;
    }

    public String getItemSalesPrice() {
        return itemSalesPrice;
    }

    public void setItemSalesPrice(String itemSalesPrice) {
        this.itemSalesPrice = itemSalesPrice;
    }

    public long getItemServiceId() {
        return itemServiceId;
    }

    public void setItemServiceId(long itemServiceId) {
        this.itemServiceId = itemServiceId;
    }

    public String getItemUrl() {
        return itemUrl;
    }

    public void setItemUrl(String itemUrl) {
        this.itemUrl = itemUrl;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public long getServiceId() {
        return serviceId;
    }

    public void setServiceId(long serviceId) {
        this.serviceId = serviceId;
    }
}
