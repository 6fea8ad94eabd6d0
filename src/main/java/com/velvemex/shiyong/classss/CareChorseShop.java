/*
 * Describes one shop as a flat record: location, contact details, opening hours, a service list,
 * rating and counters, plus ids linking it to a distributor and a system user. Every accessor
 * reads or writes a single field without checks, and toString prints all twenty-two fields for
 * logging. Nothing here derives or cross-checks values, so any relation between fields has to hold
 * in the code that fills the object.
 */
package com.velvemex.shiyong.classss;

import java.io.Serializable;

public class CareChorseShop implements Serializable{

    /**
     * activity and introduce are free-form strings stored without trimming or length limits.
     */
    private String activity;
    private String address;
    /**
     * appointTotal, hot and star are ints that stay 0 until set, and the setters accept negative
     * values unchanged.
     */
    private int appointTotal;
    private String city;
    private String created;
    private int distributorId;
    private int hot;
    private String introduce;
    private int isDeleted;
    private String province;
    /**
     * services and servicesName are separate strings; setting one never updates the other, so
     * callers must keep them matching.
     */
    private String services;
    private String servicesName;
    /**
     * Opening and closing hours are raw strings, so no time format is enforced, and the close
     * value is not checked to fall after the open value.
     */
    private String shopHoursClose;
    private String shopHoursOpen;
    /**
     * shopsId is this record's int key, but two objects with the same id are still distinct
     * because equals is not overridden.
     */
    private int shopsId;
    private String shopsName;
    private String shopsUrl;
    /**
     * status and isDeleted have no range enforced; any meaning for particular values belongs to
     * callers.
     */
    private int status;
    private int star;
    private int sysUserId;
    private String telephone;
    private String updated;

    /**
     * Returns appointTotal as last stored; no method here increments it, so any counting is done
     * by callers.
     */
    public int getAppointTotal() {
        return appointTotal;
    }

    @Override
    public String toString() {
        // Text fields appear in single quotes and numeric fields bare, so a null shopsName prints
        // as shopsName='null'.
        return "CareChorseShop{" +
                "activity='" + activity + '\'' +
                ", address='" + address + '\'' +
                ", appointTotal=" + appointTotal +
                ", city='" + city + '\'' +
                ", created='" + created + '\'' +
                ", distributorId=" + distributorId +
                ", hot=" + hot +
                ", introduce='" + introduce + '\'' +
                ", isDeleted=" + isDeleted +
                ", province='" + province + '\'' +
                ", services='" + services + '\'' +
                ", servicesName='" + servicesName + '\'' +
                ", shopHoursClose='" + shopHoursClose + '\'' +
                ", shopHoursOpen='" + shopHoursOpen + '\'' +
                ", shopsId=" + shopsId +
                ", shopsName='" + shopsName + '\'' +
                ", shopsUrl='" + shopsUrl + '\'' +
                ", status=" + status +
                ", star=" + star +
                ", sysUserId=" + sysUserId +
                ", telephone='" + telephone + '\'' +
                ", updated='" + updated + '\'' +
                '}';
    }

    public void setAppointTotal(int appointTotal) {
        this.appointTotal = appointTotal;
    }

    public String getServicesName() {
        return servicesName;
    }

    public void setServicesName(String servicesName) {
        this.servicesName = servicesName;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getActivity() {
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public int getDistributorId() {
        return distributorId;
    }

    public void setDistributorId(int distributorId) {
        this.distributorId = distributorId;
    }

    public int getHot() {
        return hot;
    }

    public void setHot(int hot) {
        this.hot = hot;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public int getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(int isDeleted) {
        this.isDeleted = isDeleted;
    }

    public String getServices() {
        return services;
    }

    public void setServices(String services) {
        this.services = services;
    }

    public String getShopHoursClose() {
        return shopHoursClose;
    }

    public void setShopHoursClose(String shopHoursClose) {
        this.shopHoursClose = shopHoursClose;
    }

    public String getShopHoursOpen() {
        return shopHoursOpen;
    }

    public void setShopHoursOpen(String shopHoursOpen) {
        this.shopHoursOpen = shopHoursOpen;
    }

    public int getShopsId() {
        return shopsId;
    }

    public void setShopsId(int shopsId) {
        this.shopsId = shopsId;
    }

    public String getShopsName() {
        return shopsName;
    }

    public void setShopsName(String shopsName) {
        this.shopsName = shopsName;
    }

    public String getShopsUrl() {
        return shopsUrl;
    }

    public void setShopsUrl(String shopsUrl) {
        this.shopsUrl = shopsUrl;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSysUserId() {
        return sysUserId;
    }

    public void setSysUserId(int sysUserId) {
        this.sysUserId = sysUserId;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getUpdated() {
        return updated;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }
}
