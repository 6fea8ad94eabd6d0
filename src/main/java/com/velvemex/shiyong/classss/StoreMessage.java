package com.velvemex.shiyong.classss;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so changing any field changes the computed
 * stream version and breaks reading older copies.
 */
public class StoreMessage implements Serializable {

    private String activity;
    private String address;
    private int appointTotal;
    private String area;
    private int audit;
    private String businessCircle;
    private String city;
    private int counts;
    private String created;
    private int deviceId;
    /**
     * deviceIs is a separate int from deviceId, and the two are set and read independently.
     */
    private int deviceIs;
    private int distributorId;
    private int hot;
    private String introduce;
    private int isDeleted;
    /**
     * A String, so it keeps the text exactly as set, and any numeric use needs parsing.
     */
    private String lat;
    /**
     * A field named Int with accessors getInt and setInt, so bean introspection exposes it as
     * property int while direct field mappers see Int. Renaming either side changes the key that
     * side uses.
     */
    private String Int;
    /**
     * pageCount and counts are plain stored ints, not computed from any list here. They go stale
     * unless the caller sets them again.
     */
    private int pageCount;
    private String province;
    private String services;
    private int servicesType;
    private String servicesName;
    /**
     * Opening and closing hours are free text with no ordering check, so a closing time earlier
     * than the opening time is accepted.
     */
    private String shopHoursClose;
    private String shopHoursOpen;
    /**
     * shopsId is int here, so a value from the long shopsId in ShouYiPerson must be narrowed to
     * fit.
     */
    private int shopsId;
    private String shopsName;
    private String shopsUrl;
    private int status;
    /**
     * A float, printed through Float.toString, so 5 shows as 5.0.
     */
    private float star;
    /**
     * sysUserId is int here and long in ShouYiPerson.
     */
    private int sysUserId;
    private String telephone;
    private String updated;

    @Override
    public String toString() {
        // Text fields are single-quoted and numbers bare, so the field named Int appears as
        // Int='...' and null text shows as 'null'.
        return "StoreMessage{" +
                "activity='" + activity + '\'' +
                ", address='" + address + '\'' +
                ", appointTotal=" + appointTotal +
                ", area='" + area + '\'' +
                ", audit=" + audit +
                ", businessCircle='" + businessCircle + '\'' +
                ", city='" + city + '\'' +
                ", counts=" + counts +
                ", created='" + created + '\'' +
                ", deviceId=" + deviceId +
                ", deviceIs=" + deviceIs +
                ", distributorId=" + distributorId +
                ", hot=" + hot +
                ", introduce='" + introduce + '\'' +
                ", isDeleted=" + isDeleted +
                ", lat='" + lat + '\'' +
                ", Int='" + Int + '\'' +
                ", pageCount=" + pageCount +
                ", province='" + province + '\'' +
                ", services='" + services + '\'' +
                ", servicesType=" + servicesType +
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

    public int getAudit() {
        return audit;
    }

    public void setAudit(int audit) {
        this.audit = audit;
    }

    public String getBusinessCircle() {
        return businessCircle;
    }

    public void setBusinessCircle(String businessCircle) {
        this.businessCircle = businessCircle;
    }

    public int getCounts() {
        return counts;
    }

    public void setCounts(int counts) {
        this.counts = counts;
    }

    /**
     * Returns the stored value only; it is not recomputed from counts or any page size.
     */
    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public int getDeviceIs() {
        return deviceIs;
    }

    public void setDeviceIs(int deviceIs) {
        this.deviceIs = deviceIs;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getInt() {
        return Int;
    }

    /**
     * Assigns without this because the parameter anInt does not shadow the field Int.
     */
    public void setInt(String anInt) {
        Int = anInt;
    }

    /**
     * servicesType is an int stored beside the text fields services and servicesName, and nothing
     * keeps the three consistent.
     */
    public int getServicesType() {
        return servicesType;
    }

    public void setServicesType(int servicesType) {
        this.servicesType = servicesType;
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

    public int getAppointTotal() {
        return appointTotal;
    }

    public void setAppointTotal(int appointTotal) {
        this.appointTotal = appointTotal;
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

    /**
     * Any int is accepted, and the meaning of each value belongs to the caller.
     */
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

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getServices() {
        return services;
    }

    public void setServices(String services) {
        this.services = services;
    }

    public String getServicesName() {
        return servicesName;
    }

    public void setServicesName(String servicesName) {
        this.servicesName = servicesName;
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

    public float getStar() {
        return star;
    }

    public void setStar(float star) {
        this.star = star;
    }

    public int getSysUserId() {
        return sysUserId;
    }

    /**
     * Accepts only an int, unlike the long setter of the same name in ShouYiPerson, so a long
     * argument needs an explicit cast.
     */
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
