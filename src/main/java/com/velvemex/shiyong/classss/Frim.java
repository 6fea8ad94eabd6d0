/*
 * Read-only order record holding identifiers, status, prices, invoice and payment details, and the
 * shop and craftsman shown. It also nests a delivery address and the list of ordered items.
 * WaittingSendFragment reads orderId and status from it to open the order detail screen.
 */
package com.velvemex.shiyong.classss;

import java.util.List;

public class Frim {
    private long orderId;
    private String orderNum;
    /**
     * An int code, with statusMeaning holding its display text. WaittingSendFragment requests only
     * orders with status=1.
     */
    private int status;
    private String statusMeaning;
    /**
     * Money amounts are strings, so totalPrice and actualPay must be parsed before any arithmetic.
     */
    private String totalPrice;
    private String actualPay;
    private int number;
    /**
     * Only the id of the address is stored here. The address text itself comes in usersAddressDO
     * below.
     */
    private long addressId;
    /**
     * An int flag rather than a boolean; invoiceTitle sits beside it.
     */
    private int isInvoice;
    private String invoiceTitle;
    private String remarks;
    private String created;
    private String payTime;
    private String payTypeName;
    /**
     * An int code paired with orderTypeName. WaittingSendFragment requests orderType=0.
     */
    private int orderType;
    private String orderTypeName;
    private long sellerUserId;
    private String shopName;
    private String image;
    private String craftsmenName;
    private String craftsmenImage;
    private String itemName;
    private UserOrderAddress usersAddressDO;
    /**
     * Line items of the order. The list is null when the response omitted it, so check for null
     * before iterating.
     */
    private List<FrimForShops> tradeOrderItemDOList;

    public long getOrderId() {
        return orderId;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusMeaning() {
        return statusMeaning;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getActualPay() {
        return actualPay;
    }

    public int getNumber() {
        return number;
    }

    public long getAddressId() {
        return addressId;
    }

    public int getIsInvoice() {
        return isInvoice;
    }

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getCreated() {
        return created;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getPayTypeName() {
        return payTypeName;
    }

    public int getOrderType() {
        return orderType;
    }

    public String getOrderTypeName() {
        return orderTypeName;
    }

    public long getSellerUserId() {
        return sellerUserId;
    }

    public String getShopName() {
        return shopName;
    }

    public String getImage() {
        return image;
    }

    public String getCraftsmenName() {
        return craftsmenName;
    }

    public String getCraftsmenImage() {
        return craftsmenImage;
    }

    public String getItemName() {
        return itemName;
    }

    public UserOrderAddress getUsersAddressDO() {
        return usersAddressDO;
    }

    public List<FrimForShops> getTradeOrderItemDOList() {
        return tradeOrderItemDOList;
    }
}
