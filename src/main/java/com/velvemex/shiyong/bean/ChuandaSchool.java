/*
 * Holds one catalogue item as a mutable Serializable bean, with a getter and a setter for each
 * field and a toString covering them all. It carries both a list price and a sales price as
 * strings, item and shop ids as longs, and two separate delete flags, deleteIs and isDelete.
 * Setters store values unchecked, so a null or inconsistent value passes through unchanged.
 */
package com.velvemex.shiyong.bean;

import java.io.Serializable;

/**
 * 功能描述：创大学堂接口
 */
public class ChuandaSchool implements Serializable {

    /**
     * Int flags default to 0 and strings to null until they are set.
     */
    private int audit; //审核状态
    private String categoryId;
    private String color;
    private String comIntroduce;
    /**
     * deleteIs and isDelete are independent fields with their own accessors; setting one does not
     * change the other.
     */
    private int deleteIs;
    /**
     * id and panelContentId are ints, while itemId, nameId and shopId are longs.
     */
    private int id;
    private String image; //商品列表 显示图片
    private String itemCode;
    private int isDelete;
    /**
     * The item id uses long; any value passed to setItemId is stored as given.
     */
    private long itemId; //商品id
    private int itemModel; //交易类型
    private String itemName;  //商品名称
    private int itemStatus;   //商品状态
    private String itemTag;
    /**
     * nameId is a long here, unlike the int nameId in AlServiceBean and ArticleShopItem.
     */
    private long nameId;
    private String proIntroduce;  //商品详情 详情
    private int recommend;
    /**
     * The sales price and the list price are both text, so comparing or subtracting them requires
     * parsing first.
     */
    private String salesPrice; //折扣价格
    private int salseVolume;
    private long shopId;
    private String summary;
    private int panelContentId;
    private String price; //原价

    /**
     * Fields are printed in declaration order, strings in single quotes and numbers bare, so an
     * unset string shows as 'null'.
     */
    @Override
    public String toString() {
        return "ChuandaSchool{" +
                "audit=" + audit +
                ", categoryId='" + categoryId + '\'' +
                ", color='" + color + '\'' +
                ", comIntroduce='" + comIntroduce + '\'' +
                ", deleteIs=" + deleteIs +
                ", id=" + id +
                ", image='" + image + '\'' +
                ", itemCode='" + itemCode + '\'' +
                ", isDelete=" + isDelete +
                ", itemId=" + itemId +
                ", itemModel=" + itemModel +
                ", itemName='" + itemName + '\'' +
                ", itemStatus=" + itemStatus +
                ", itemTag='" + itemTag + '\'' +
                ", nameId=" + nameId +
                ", proIntroduce='" + proIntroduce + '\'' +
                ", recommend=" + recommend +
                ", salesPrice='" + salesPrice + '\'' +
                ", salseVolume=" + salseVolume +
                ", shopId=" + shopId +
                ", summary='" + summary + '\'' +
                ", panelContentId=" + panelContentId +
                ", price='" + price + '\'' +
                '}';
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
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

    public int getDeleteIs() {
        return deleteIs;
    }

    public void setDeleteIs(int deleteIs) {
        this.deleteIs = deleteIs;
    }

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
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

    public long getNameId() {
        return nameId;
    }

    /**
     * The setter takes a long, matching the field, so it accepts ids beyond the int range.
     */
    public void setNameId(long nameId) {
        this.nameId = nameId;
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

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public int getPanelContentId() {
        return panelContentId;
    }

    public void setPanelContentId(int panelContentId) {
        this.panelContentId = panelContentId;
    }

    /**
     * Returns the list price as stored; it is null if it was never set.
     */
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

}
