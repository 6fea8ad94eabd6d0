/*
 * Serializable detail record for one item: audit, delete and status codes, a category id,
 * introductions, a name, code, tag and image, prices, sales volume, stock and a shop id, with
 * created and updated kept as strings. Accessors read or replace single fields with no validation
 * and no link between fields.
 */
package com.velvemex.shiyong.bean;

import java.io.Serializable;

public class YuYueXiangmuDetailData implements Serializable{
    /**
     * audit, deleteIs, itemModel, itemStatus, recommend and status are int codes that default to
     * 0; the class defines no names for their values.
     */
    private int audit;
    /**
     * categoryId is text, although itemId, nameId and shopId are numeric, so it must be compared
     * with equals rather than ==.
     */
    private String categoryId;
    private String comIntroduce;
    /**
     * created and updated are strings with no format checking, so ordering two records by them
     * needs parsing first.
     */
    private String created;
    private int deleteIs;

    @Override
    public String toString() {
        // Quotes String fields and prints numbers bare. For example, an item with itemId 12 and
        // price "9.90" shows itemId=12 and price='9.90', and any unset string shows 'null'.
        return "YuYueXiangmuDetailData{" +
                "audit=" + audit +
                ", categoryId='" + categoryId + '\'' +
                ", comIntroduce='" + comIntroduce + '\'' +
                ", created='" + created + '\'' +
                ", deleteIs=" + deleteIs +
                ", image='" + image + '\'' +
                ", itemCode='" + itemCode + '\'' +
                ", itemId=" + itemId +
                ", itemModel=" + itemModel +
                ", itemName='" + itemName + '\'' +
                ", itemStatus=" + itemStatus +
                ", itemTag='" + itemTag + '\'' +
                ", nameId=" + nameId +
                ", price='" + price + '\'' +
                ", proIntroduce='" + proIntroduce + '\'' +
                ", recommend=" + recommend +
                ", salesPrice='" + salesPrice + '\'' +
                ", salseVolume=" + salseVolume +
                ", shopId=" + shopId +
                ", status=" + status +
                ", stock=" + stock +
                ", summary='" + summary + '\'' +
                ", updated='" + updated + '\'' +
                '}';
    }

    private String image;
    private String itemCode;
    /**
     * itemId and shopId are primitive longs, so an absent value reads as 0.
     */
    private long itemId;

    private int itemModel;
    private String itemName;
    private int itemStatus;
    private String itemTag;
    private int nameId;
    /**
     * price and salesPrice are strings, so comparing or discounting them requires parsing. Nothing
     * here checks that either is numeric or that salesPrice is at most price.
     */
    private String price;
    private String proIntroduce;
    private int recommend;
    private String salesPrice;
    /**
     * salseVolume and stock are ints with no lower bound, so a negative count given to a setter is
     * stored as is.
     */
    private int salseVolume;
    private long shopId;
    private int status;
    private int stock;
    /**
     * summary, comIntroduce and proIntroduce are free text stored unchanged, and toString prints
     * them in quotes without escaping.
     */
    private String summary;
    private String updated;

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

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public int getDeleteIs() {
        return deleteIs;
    }

    public void setDeleteIs(int deleteIs) {
        this.deleteIs = deleteIs;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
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

    public int getNameId() {
        return nameId;
    }

    public void setNameId(int nameId) {
        this.nameId = nameId;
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

    public int getRecommend() {
        return recommend;
    }

    public void setRecommend(int recommend) {
        this.recommend = recommend;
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        // Overwrites stock outright. There is no decrement helper, so callers compute the new
        // count themselves.
        this.stock = stock;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getUpdated() {
        return updated;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }
}
