package com.velvemex.shiyong.classss;

import java.io.Serializable;

/**
 * Serializable without a serialVersionUID, so any field change alters the computed stream version
 * and older serialized copies no longer load.
 */
public class ShouYiPerson  implements Serializable {

    private String address;
    private String area;
    private int audit;
    private String city;
    private int commentNumber;
    /**
     * craPrice, craSalesPrice and earnestPrice are Strings, so the class does no arithmetic or
     * comparison on them. A caller must parse them before computing.
     */
    private String craPrice;
    private String craSalesPrice;
    private String craftsmanName;
    private String craftsmanUrl;
    private String created;
    private int distributorId;
    private String earnestPrice;

    /**
     * id is an int and independent of shopsId and sysUserId; nothing here ties them together.
     */
    private int id;
    /**
     * Bean introspection names this property choose, from isChoose() and setChoose. Tools that
     * read fields directly see isChoose, so the two kinds of mapping use different keys.
     */
    private boolean isChoose;
    private int isDeleted;
    private String province;
    private String serviceId;
    private String serviceName;

    /**
     * shopsId is long, while StoreMessage declares its shopsId as int, so passing this value
     * across needs a narrowing cast.
     */
    private long shopsId;
    private String shopsName;


    private String skill;
    /**
     * telephone and wechat are free text with no format check.
     */
    private String telephone;
    private String titleId;
    private String titleName;
    private String wechat;
    /**
     * A float, so toString prints a whole 4 as 4.0 and 4.5 as 4.5.
     */
    private float star;
    private int status;
    /**
     * sysUserId is long here and int in StoreMessage.
     */
    private long sysUserId;
    private String updated;

    public String getEarnestPrice() {
        return earnestPrice;
    }

    public void setEarnestPrice(String earnestPrice) {
        this.earnestPrice = earnestPrice;
    }

    public String getShopsName() {
        return shopsName;
    }

    public void setShopsName(String shopsName) {
        this.shopsName = shopsName;
    }

    public int getCommentNumber() {
        return commentNumber;
    }

    public void setCommentNumber(int commentNumber) {
        this.commentNumber = commentNumber;
    }

    public String getCraPrice() {
        return craPrice;
    }

    public void setCraPrice(String craPrice) {
        this.craPrice = craPrice;
    }

    public String getCraSalesPrice() {
        return craSalesPrice;
    }

    public void setCraSalesPrice(String craSalesPrice) {
        this.craSalesPrice = craSalesPrice;
    }

    public long getSysUserId() {
        return sysUserId;
    }

    public void setSysUserId(long sysUserId) {
        this.sysUserId = sysUserId;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    /**
     * Boolean getter in the is-prefix form. The matching setter is setChoose further down, not
     * next to it.
     */
    public boolean isChoose() {
        return isChoose;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public int getAudit() {
        return audit;
    }

    public void setAudit(int audit) {
        this.audit = audit;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public long getShopsId() {
        return shopsId;
    }

    public void setShopsId(long shopsId) {
        this.shopsId = shopsId;
    }

    /**
     * Assigns without this because the parameter is named choose and does not shadow the field
     * isChoose.
     */
    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCraftsmanName() {
        return craftsmanName;
    }

    public void setCraftsmanName(String craftsmanName) {
        this.craftsmanName = craftsmanName;
    }

    public String getCraftsmanUrl() {
        return craftsmanUrl;
    }

    public void setCraftsmanUrl(String craftsmanUrl) {
        this.craftsmanUrl = craftsmanUrl;
    }

    public int getDistributorId() {
        return distributorId;
    }

    public void setDistributorId(int distributorId) {
        this.distributorId = distributorId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(int isDeleted) {
        this.isDeleted = isDeleted;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getSkill() {
        return skill;
    }

    public void setSkill(String skill) {
        this.skill = skill;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getTitleId() {
        return titleId;
    }

    public void setTitleId(String titleId) {
        this.titleId = titleId;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    @Override
    public String toString() {
        // Every field appears once, but the order differs from the declarations: earnestPrice
        // follows craSalesPrice, status follows province, and isChoose comes last. Text fields are
        // single-quoted, so a null telephone reads telephone='null'.
        return "ShouYiPerson{" +
                "address='" + address + '\'' +
                ", area='" + area + '\'' +
                ", audit=" + audit +
                ", city='" + city + '\'' +
                ", commentNumber=" + commentNumber +
                ", craPrice='" + craPrice + '\'' +
                ", craSalesPrice='" + craSalesPrice + '\'' +
                ", earnestPrice='" + earnestPrice + '\'' +
                ", craftsmanName='" + craftsmanName + '\'' +
                ", craftsmanUrl='" + craftsmanUrl + '\'' +
                ", created='" + created + '\'' +
                ", distributorId=" + distributorId +
                ", id=" + id +
                ", isDeleted=" + isDeleted +
                ", province='" + province + '\'' +
                ", status=" + status +
                ", serviceId='" + serviceId + '\'' +
                ", serviceName='" + serviceName + '\'' +
                ", shopsId=" + shopsId +
                ", shopsName='" + shopsName + '\'' +
                ", star=" + star +
                ", sysUserId=" + sysUserId +
                ", updated='" + updated + '\'' +
                ", skill='" + skill + '\'' +
                ", telephone='" + telephone + '\'' +
                ", titleId='" + titleId + '\'' +
                ", titleName='" + titleName + '\'' +
                ", wechat='" + wechat + '\'' +
                ", isChoose=" + isChoose +
                '}';
    }

    /**
     * The serviceName accessors sit after toString but work like the others, storing and returning
     * the reference unchanged.
     */
    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public float getStar() {
        return star;
    }

    public void setStar(float star) {
        this.star = star;
    }

    public String getUpdated() {
        return updated;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }
}
