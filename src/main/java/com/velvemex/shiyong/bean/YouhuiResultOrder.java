/*
 * Serializable order record with ids, times, invoice fields, payment and status codes, prices and
 * free-text remarks, matching the keys and sample values in the Javadoc inside the class. Every
 * getter returns its field and every setter replaces it without checks, so the object holds
 * exactly what its caller supplies.
 */
package com.velvemex.shiyong.bean;

import java.io.Serializable;

public class YouhuiResultOrder implements Serializable {
    /**
     * actualPay : 0.33
     * addressId : 0
     * buyerUserId : 0
     * cancelTime : 0
     * created : string
     * expiredTime : 0
     * invoiceNumber : string
     * invoiceTitle : string
     * isDeleted : 0
     * isInvoice : 0
     * number : 0
     * orderId : 0
     * orderNum : 0
     * orderSource : string
     * orderType : 0
     * payType : 0
     * payTypeName : string
     * rateFromBuyerVisible : 0
     * receiveTime : 0
     * receiveType : 0
     * remarks : string
     * returnOrderStatus : 0
     * reverseStatus : 0
     * sellerUserId : 0
     * settlementTime : 0
     * shipExpense : string
     * status : 0
     * statusMeaning : string
     * totalPrice : string
     * trackingNum : 0
     * updated : 0
     * version : 0
     */

    private String actualPay;
    /**
     * Identifiers are primitive longs, so absent values stay 0 and cannot be told apart from a
     * real id of 0.
     */
    private long addressId;
    private long buyerUserId;
    /**
     * cancelTime, expiredTime, receiveTime, settlementTime and updated are longs, while created is
     * a String. The two kinds of time value therefore need different handling when they are
     * compared or formatted.
     */
    private long cancelTime;
    private String created;
    private long expiredTime;
    /**
     * invoiceNumber and invoiceTitle stay null when no invoice data is set, and nothing ties them
     * to the isInvoice code.
     */
    private String invoiceNumber;

    @Override
    public String toString() {
        // Quotes only String fields, and numeric fields print bare. A default instance starts
        // YouhuiResultOrder{actualPay='null', addressId=0, ... and setting actualPay to "0.33"
        // gives actualPay='0.33'.
        return "YouhuiResultOrder{" +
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
                ", payTypeName='" + payTypeName + '\'' +
                ", rateFromBuyerVisible=" + rateFromBuyerVisible +
                ", receiveTime=" + receiveTime +
                ", receiveType=" + receiveType +
                ", remarks='" + remarks + '\'' +
                ", returnOrderStatus=" + returnOrderStatus +
                ", reverseStatus=" + reverseStatus +
                ", sellerUserId=" + sellerUserId +
                ", settlementTime=" + settlementTime +
                ", shipExpense='" + shipExpense + '\'' +
                ", status=" + status +
                ", statusMeaning='" + statusMeaning + '\'' +
                ", totalPrice='" + totalPrice + '\'' +
                ", trackingNum=" + trackingNum +
                ", updated=" + updated +
                ", version=" + version +
                '}';
    }

    private String invoiceTitle;
    /**
     * isDeleted and isInvoice are ints rather than booleans, so callers compare them against
     * numeric codes that this class does not define.
     */
    private int isDeleted;
    private int isInvoice;
    private int number;
    private long orderId;
    /**
     * orderNum is held as text, separate from the numeric orderId, and toString quotes it.
     */
    private String orderNum;
    private String orderSource;
    private int orderType;
    /**
     * payType carries a numeric code and payTypeName its text. The two are set independently, so
     * nothing here keeps them consistent.
     */
    private int payType;
    private String payTypeName;
    /**
     * rateFromBuyerVisible, receiveType and orderType are int codes stored as given, and the class
     * defines no constants for them.
     */
    private int rateFromBuyerVisible;
    private long receiveTime;
    private int receiveType;
    /**
     * Free text stored as given; toString puts it between single quotes without escaping, so a
     * quote inside remarks appears as-is in the output.
     */
    private String remarks;


    /**
     * returnOrderStatus and reverseStatus are separate int codes, with no link in this class to
     * status.
     */
    private int returnOrderStatus;
    private int reverseStatus;
    private long sellerUserId;
    private long settlementTime;

    /**
     * shipExpense and totalPrice are strings like actualPay, so totals must be parsed before
     * adding, and a null from an unset field must be handled first.
     */
    private String shipExpense;
    /**
     * status holds the code and statusMeaning its text. Like payType, each has its own independent
     * setter.
     */
    private int status;
    private String statusMeaning;
    private String totalPrice;
    private int trackingNum;
    private long updated;
    /**
     * A plain int with no increment or comparison logic here; it changes only through setVersion.
     */
    private int version;

    /**
     * Returns the amount text exactly as stored, such as "0.33". Parsing it into a double gives
     * only the nearest binary value, while BigDecimal keeps 0.33 exact.
     */
    public String getActualPay() {
        return actualPay;
    }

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

    /**
     * Accepts any string; no date format is checked.
     */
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

    /**
     * Accepts any int, including zero or negative values.
     */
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

    public String getPayTypeName() {
        return payTypeName;
    }

    public void setPayTypeName(String payTypeName) {
        this.payTypeName = payTypeName;
    }

    public int getRateFromBuyerVisible() {
        return rateFromBuyerVisible;
    }

    public void setRateFromBuyerVisible(int rateFromBuyerVisible) {
        this.rateFromBuyerVisible = rateFromBuyerVisible;
    }

    public long getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveTime(long receiveTime) {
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

    public int getReturnOrderStatus() {
        return returnOrderStatus;
    }

    public void setReturnOrderStatus(int returnOrderStatus) {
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

    public void setSellerUserId(long sellerUserId) {
        this.sellerUserId = sellerUserId;
    }

    public long getSettlementTime() {
        return settlementTime;
    }

    public void setSettlementTime(long settlementTime) {
        this.settlementTime = settlementTime;
    }

    public String getShipExpense() {
        return shipExpense;
    }

    public void setShipExpense(String shipExpense) {
        this.shipExpense = shipExpense;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusMeaning() {
        return statusMeaning;
    }

    public void setStatusMeaning(String statusMeaning) {
        this.statusMeaning = statusMeaning;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    /**
     * Accepts any text and does not check it against actualPay or shipExpense.
     */
    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public int getTrackingNum() {
        return trackingNum;
    }

    public void setTrackingNum(int trackingNum) {
        this.trackingNum = trackingNum;
    }

    public long getUpdated() {
        return updated;
    }

    public void setUpdated(long updated) {
        this.updated = updated;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
