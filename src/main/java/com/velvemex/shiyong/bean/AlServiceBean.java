/*
 * Holds one service item's values as a mutable bean, with one getter and one setter for each field
 * and a toString that prints them all. Every setter stores its argument without checking it, so
 * fields keep whatever a caller or deserializer puts there, including null. The class is
 * Serializable so the whole object can travel in a Bundle or Intent extra. That also writes the
 * nested craftsmenDTO, whose type must be serializable for the write to succeed. Prices are
 * strings, so any arithmetic requires the caller to parse them first.
 */
package com.velvemex.shiyong.bean;

import java.io.Serializable;

public class AlServiceBean implements Serializable {
    private int aptType; //项目 aptType
    private int audit;
    private String categoryId; //项目 分类id
    private String comIntroduce;  //项目 富文本介绍
    /**
     * Nested object written along with this bean; if its type does not implement Serializable,
     * serializing this bean fails with NotSerializableException.
     */
    private TongyongCraftEnrnestPrice craftsmenDTO;


    /**
     * Timestamps are kept as raw strings and are not parsed here.
     */
    private String created; // 创建时间
    private int deleteIs; //商品是否被删除
    private String image; //项目 图片
    /**
     * The item id and shop id are longs, so values beyond the int range are kept intact.
     */
    private long itemId; //servicesId 项目id
    private int itemModel; //项目 模式
    private String itemName; //项目名
    private int itemStatus;

    private int nameId;

    /**
     * The list price and the sales price are separate strings; each is null until it is set.
     */
    private String price; //项目价格
    private String proIntroduce; //项目介绍
    private int recommend;
    private String salesPrice;

    private int salseVolume;
    private long shopId; //项目 商户id
    private int status;
    private int stock; //项目 库存
    private int stratification;

    private String updated;

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and numbers are printed bare, so an unset
        // string shows as 'null'. craftsmenDTO is printed through its own toString, or as null if
        // it is unset.
        return "AlServiceBean{" +
                "aptType=" + aptType +
                ", audit=" + audit +
                ", categoryId='" + categoryId + '\'' +
                ", comIntroduce='" + comIntroduce + '\'' +
                ", craftsmenDTO=" + craftsmenDTO +
                ", created='" + created + '\'' +
                ", deleteIs=" + deleteIs +
                ", image='" + image + '\'' +
                ", itemId=" + itemId +
                ", itemModel=" + itemModel +
                ", itemName='" + itemName + '\'' +
                ", itemStatus=" + itemStatus +
                ", nameId=" + nameId +
                ", price='" + price + '\'' +
                ", proIntroduce='" + proIntroduce + '\'' +
                ", recommend=" + recommend +
                ", salesPrice='" + salesPrice + '\'' +
                ", salseVolume=" + salseVolume +
                ", shopId=" + shopId +
                ", status=" + status +
                ", stock=" + stock +
                ", stratification=" + stratification +
                ", updated='" + updated + '\'' +
                '}';
    }

    /**
     * Returns the nested object itself, not a copy, so changes made through it are seen by every
     * holder of this bean.
     */
    public TongyongCraftEnrnestPrice getCraftsmenDTO() {
        return craftsmenDTO;
    }

    public void setCraftsmenDTO(TongyongCraftEnrnestPrice craftsmenDTO) {
        this.craftsmenDTO = craftsmenDTO;
    }

    public int getNameId() {
        return nameId;
    }

    public void setNameId(int nameId) {
        this.nameId = nameId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public int getAptType() {
        return aptType;
    }

    public void setAptType(int aptType) {
        this.aptType = aptType;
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

    public int getItemStatus() {
        return itemStatus;
    }

    public void setItemStatus(int itemStatus) {
        this.itemStatus = itemStatus;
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
        this.stock = stock;
    }

    public int getStratification() {
        return stratification;
    }

    public void setStratification(int stratification) {
        this.stratification = stratification;
    }

    public String getUpdated() {
        return updated;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }
}
