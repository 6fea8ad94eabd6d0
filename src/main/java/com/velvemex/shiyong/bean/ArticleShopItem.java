/*
 * Holds the fields of a product linked to an article as a mutable Serializable bean. Each field
 * has a getter and a setter that store or return it without checks, and toString prints every
 * field. Prices are strings and ids are longs, so callers must parse prices before doing any
 * arithmetic.
 */
package com.velvemex.shiyong.bean;

import java.io.Serializable;

/**
 * 功能描述：文章关联商品
 */
public class ArticleShopItem implements Serializable{

    /**
     * Numeric flags default to 0 and string fields to null until they are set.
     */
    private int audit;
    private String categoryId;
    private String comIntroduce;
    private String image;
    private int isDelete;
    private String itemCode;
    /**
     * The item id and shop id use long so large identifiers are not truncated.
     */
    private long itemId;
    private int itemModel;
    private String itemName;
    private int itemStatus;
    private String itemTag;
    /**
     * nameId is an int in this bean, unlike ChuandaSchool, where the same-named field is a long.
     */
    private int nameId;
    /**
     * Both prices are kept as text exactly as they were set; no formatting or validation happens
     * here.
     */
    private String price;
    private String proIntroduce;
    private int recomment;
    private String salesPrice;
    private int salseVolume;
    private long shopId;
    private String summary;

    /**
     * String fields appear in single quotes and numbers bare, so an unset string prints as 'null'.
     */
    @Override
    public String toString() {
        return "ArticleShopItem{" +
                "audit=" + audit +
                ", categoryId='" + categoryId + '\'' +
                ", comIntroduce='" + comIntroduce + '\'' +
                ", image='" + image + '\'' +
                ", isDelete=" + isDelete +
                ", itemCode='" + itemCode + '\'' +
                ", itemId=" + itemId +
                ", itemModel=" + itemModel +
                ", itemName='" + itemName + '\'' +
                ", itemStatus=" + itemStatus +
                ", itemTag='" + itemTag + '\'' +
                ", nameId=" + nameId +
                ", price='" + price + '\'' +
                ", proIntroduce='" + proIntroduce + '\'' +
                ", recomment=" + recomment +
                ", salesPrice='" + salesPrice + '\'' +
                ", salseVolume=" + salseVolume +
                ", shopId=" + shopId +
                ", summary='" + summary + '\'' +
                '}';
    }

    /**
     * Accessors keep the field spellings as they stand, so recomment maps to getRecomment and
     * setRecomment.
     */
    public int getNameId() {
        return nameId;
    }

    public void setNameId(int nameId) {
        this.nameId = nameId;
    }

    public int getAudit() {
        return audit;
    }

    public void setAudit(int audit) {
        this.audit = audit;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getComIntroduce() {
        return comIntroduce;
    }

    public void setComIntroduce(String comIntroduce) {
        this.comIntroduce = comIntroduce;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public int getItemModel() {
        return itemModel;
    }

    public void setItemModel(int itemModel) {
        this.itemModel = itemModel;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public int getItemStatus() {
        return itemStatus;
    }

    public void setItemStatus(int itemStatus) {
        this.itemStatus = itemStatus;
    }

    public String getItemTag() {
        return itemTag;
    }

    public void setItemTag(String itemTag) {
        this.itemTag = itemTag;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getProIntroduce() {
        return proIntroduce;
    }

    public void setProIntroduce(String proIntroduce) {
        this.proIntroduce = proIntroduce;
    }

    public int getRecomment() {
        return recomment;
    }

    public void setRecomment(int recomment) {
        this.recomment = recomment;
    }

    public String getSalesPrice() {
        return salesPrice;
    }

    public void setSalesPrice(String salesPrice) {
        this.salesPrice = salesPrice;
    }

    public int getSalseVolume() {
        return salseVolume;
    }

    public void setSalseVolume(int salseVolume) {
        this.salseVolume = salseVolume;
    }

    public long getShopId() {
        return shopId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public String getSummary() {
        return summary;
    }

    /**
     * Stores the summary as given; null is accepted.
     */
    public void setSummary(String summary) {
        this.summary = summary;
    }
}
