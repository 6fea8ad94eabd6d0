/*
 * Read-only detail of a reservation order: status code and name, customer, times, head count,
 * shop, remark, prices and the list of ReServiceOrderSerBean services.
 */
package com.velvemex.shiyong.bean;

import java.util.List;

public class ReServiceOrderDetailData {
    /**
     * The int code travels next to statusName, which gives its text.
     */
    private int status;
    private String statusName;
    private String userName;
    private String phone;
    /**
     * All times here are strings and need parsing before any date arithmetic.
     */
    private String startTime;
    private String created;
    private int number;
    private String shopName;
    private String result;
    /**
     * Both prices are text and need parsing before they can be added or compared.
     */
    private String earnestPrice;
    private String paymentPrice;
    /**
     * Date and Calendar take milliseconds, so the value is scaled by 1000: "1500" becomes
     * Long.parseLong("1500") * 1000, that is 1500000 ms.
     */
    private String payTime;  //秒
    private List<ReServiceOrderSerBean> itemLists;

    public int getStatus() {
        return status;
    }

    public String getStatusName() {
        return statusName;
    }

    public String getUserName() {
        return userName;
    }

    public String getPhone() {
        return phone;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getCreated() {
        return created;
    }

    public int getNumber() {
        return number;
    }

    public String getShopName() {
        return shopName;
    }

    public String getResult() {
        return result;
    }

    public String getEarnestPrice() {
        return earnestPrice;
    }

    public String getPaymentPrice() {
        return paymentPrice;
    }

    public String getPayTime() {
        return payTime;
    }

    public List<ReServiceOrderSerBean> getItemLists() {
        return itemLists;
    }
}
