package com.velvemex.shiyong.classss;

import java.io.Serializable;

/**
 * Serializable without a serialVersionUID, so the stream version is computed from the class shape.
 * Any field change stops older serialized copies from loading.
 */
public class ServiceOrderResultData implements Serializable {

    /**
     * Held as a String, so any arithmetic needs an explicit parse. A value such as "12.50" keeps
     * its trailing zero exactly as received.
     */
    private String actualPay;
    private long addressId;
    private long buyerUserId;
    /**
     * cancelTime and expiredTime are long, while receiveTime and settlementTime below are int. A
     * value above 2147483647 can therefore go only into the long fields.
     */
    private long cancelTime;
    /**
     * created and updated are kept as raw strings with no format check, unlike the numeric time
     * fields.
     */
    private String created;
    private long expiredTime;
    private String invoiceNumber;
    private String invoiceTitle;
    /**
     * isDeleted and isInvoice are ints rather than booleans, so any integer is accepted and the
     * meaning of each value rests with the caller.
     */
    private int isDeleted;
    private int isInvoice;
    private int number;
    /**
     * orderId is numeric while orderNum below is text. The class never links the two, so they can
     * disagree.
     */
    private long orderId;
    private String orderNum;
    private String orderSource;
    private int orderType;
    private int payType;
    private int rateFromBuyerVisible;
    private int receiveTime;
    private int receiveType;
    private String remarks;
    private String returnOrderStatus;
    private int reverseStatus;
    private long sellerUserId;
    private int settlementTime;
    private int status;
    private String totalPrice;
    /**
     * An int, so it defaults to 0 rather than null when unset, unlike the text fields around it.
     */
    private int trackingNum;
    private String updated;
    /**
     * Stored as given; nothing here increments or compares it.
     */
    private int version;

    @Override
    public String toString() {
        // Text fields are single-quoted and numbers bare, so null text shows as 'null' and an
        // unset long prints 0. Field order matches the declarations, which keeps output from
        // different instances comparable line by line.
        return "ServiceOrderResultData{" +
                "actualPay='" + actualPay + '\'' +
                ", addressId=" + addressId +
                ", buyerUserId=" + buyerUserId +
                ", cancelTime=" + cancelTime +
                ", created='" + created + '\'' +
                ", expiredTime=" + expiredTime +
                ", invoiceNumber='" + invoiceNumber + '\'' +
                ", invoiceTitle='" + invoiceTitle + '\'' +
                ", isDeleted=" + isDeleted +
                ", isInvoice=" + isInvoice +
                ", number=" + number +
                ", orderId=" + orderId +
                ", orderNum='" + orderNum + '\'' +
                ", orderSource='" + orderSource + '\'' +
                ", orderType=" + orderType +
                ", payType=" + payType +
                ", rateFromBuyerVisible=" + rateFromBuyerVisible +
                ", receiveTime=" + receiveTime +
                ", receiveType=" + receiveType +
                ", remarks='" + remarks + '\'' +
                ", returnOrderStatus='" + returnOrderStatus + '\'' +
                ", reverseStatus=" + reverseStatus +
                ", sellerUserId=" + sellerUserId +
                ", settlementTime=" + settlementTime +
                ", status=" + status +
                ", totalPrice='" + totalPrice + '\'' +
                ", trackingNum=" + trackingNum +
                ", updated='" + updated + '\'' +
                ", version=" + version +
                '}';
    }

    public String getActualPay() {
        return actualPay;
    }

    /**
     * Stores the reference as given, with no trimming or null check. The totalPrice setter behaves
     * the same way.
     */
    public void setActualPay(String actualPay) {
        this.actualPay = actualPay;
    }

    public long getAddressId() {
        return addressId;
    }

    public void setAddressId(long addressId) {
        this.addressId = addressId;
    }

    public long getBuyerUserId() {
        return buyerUserId;
    }

    public void setBuyerUserId(long buyerUserId) {
        this.buyerUserId = buyerUserId;
    }

    public long getCancelTime() {
        return cancelTime;
    }

    public void setCancelTime(long cancelTime) {
        this.cancelTime = cancelTime;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public long getExpiredTime() {
        return expiredTime;
    }

    public void setExpiredTime(long expiredTime) {
        this.expiredTime = expiredTime;
    }

    public String getInvoiceNumber() {
        return invoiceNumber;
    }

    public void setInvoiceNumber(String invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public void setInvoiceTitle(String invoiceTitle) {
        this.invoiceTitle = invoiceTitle;
    }

    public int getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(int isDeleted) {
        this.isDeleted = isDeleted;
    }

    public int getIsInvoice() {
        return isInvoice;
    }

    public void setIsInvoice(int isInvoice) {
        this.isInvoice = isInvoice;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getOrderSource() {
        return orderSource;
    }

    public void setOrderSource(String orderSource) {
        this.orderSource = orderSource;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public int getRateFromBuyerVisible() {
        return rateFromBuyerVisible;
    }

    /**
     * Takes any int, and the getter returns it unchanged, so callers decide which values mean
     * visible.
     */
    public void setRateFromBuyerVisible(int rateFromBuyerVisible) {
        this.rateFromBuyerVisible = rateFromBuyerVisible;
    }

    public int getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveTime(int receiveTime) {
        this.receiveTime = receiveTime;
    }

    public int getReceiveType() {
        return receiveType;
    }

    public void setReceiveType(int receiveType) {
        this.receiveType = receiveType;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getReturnOrderStatus() {
        return returnOrderStatus;
    }

    public void setReturnOrderStatus(String returnOrderStatus) {
        this.returnOrderStatus = returnOrderStatus;
    }

    public int getReverseStatus() {
        return reverseStatus;
    }

    public void setReverseStatus(int reverseStatus) {
        this.reverseStatus = reverseStatus;
    }

    public long getSellerUserId() {
        return sellerUserId;
    }

    /**
     * sellerUserId is long here, while RegisterOrderData declares it int, so copying from this
     * class into that one needs a narrowing cast.
     */
    public void setSellerUserId(long sellerUserId) {
        this.sellerUserId = sellerUserId;
    }

    public int getSettlementTime() {
        return settlementTime;
    }

    public void setSettlementTime(int settlementTime) {
        this.settlementTime = settlementTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public int getTrackingNum() {
        return trackingNum;
    }

    public void setTrackingNum(int trackingNum) {
        this.trackingNum = trackingNum;
    }

    public String getUpdated() {
        return updated;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
