/*
 * Read-only record of one reservation: the service, its status code and name, shop and user,
 * times, phone, count, image and three price strings.
 */
package com.velvemex.shiyong.classss;

public class ReserveDataDetail {
    private long serviceId;
    /**
     * An int code, with statusName holding its text, so display code can show statusName without
     * mapping the codes.
     */
    private int status;
    private String statusName;
    private String shopName;
    private String userName;
    /**
     * startTime and created are plain strings, so any date comparison needs parsing first.
     */
    private String startTime;
    private String created;
    private String phone;
    private int number;
    private String serviceImage;
    /**
     * earnestPrice, paymentPrice and price are separate strings. Nothing here derives one from the
     * others.
     */
    private String earnestPrice;
    private String paymentPrice;
    private String price;

    public long getServiceId() {
        return serviceId;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusName() {
        return statusName;
    }

    public String getShopName() {
        return shopName;
    }

    public String getUserName() {
        return userName;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getCreated() {
        return created;
    }

    public String getPhone() {
        return phone;
    }

    public int getNumber() {
        return number;
    }

    public String getServiceImage() {
        return serviceImage;
    }

    public String getEarnestPrice() {
        return earnestPrice;
    }

    public String getPaymentPrice() {
        return paymentPrice;
    }

    public String getPrice() {
        return price;
    }
}
