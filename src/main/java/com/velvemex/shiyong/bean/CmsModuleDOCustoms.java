/*
 * Aggregates up to eleven module parts in one serializable object: the four CmsAd records, the
 * advertising group, a banner, the CSlink and fashion modules, and three more module types. Each
 * part sits in its own nullable slot with a plain getter and setter, and nothing requires any slot
 * to be filled or ties one slot to another. toString calls each part's own toString, so printing
 * this object prints the whole nested structure.
 */
package com.velvemex.shiyong.bean;

import java.io.Serializable;

public class CmsModuleDOCustoms implements Serializable{
    /**
     * The four CmsAd slots take four distinct classes that share one field layout, so a record of
     * one type cannot be stored in another's slot without copying its fields across.
     */
    private CmsAdFoDOCustom cmsAdFoDOCustom;
    private CmsAdOneDOCustom cmsAdOneDOCustom;
    private CmsAdTheDOCustom cmsAdTheDOCustom;
    private CmsAdTwoDOCustom cmsAdTwoDOCustom;
    private CmsAdvertisingDOCustom cmsAdvertisingDOCustom;
    private CmsBannerDO cmsBannerDO;//banner图
    /**
     * cmsCSINDO and cmsCSlinkDOCustom are independent slots of different types; setting one leaves
     * the other unchanged.
     */
    private CmsCSINDO cmsCSINDO;
    private CmsCSlinkDOCustom cmsCSlinkDOCustom;
    /**
     * Java serialization writes every non-null slot, so each slot's class must implement
     * Serializable or writeObject throws NotSerializableException; all the shown slot classes
     * implement it.
     */
    private CmsClassDOCustom cmsClassDOCustom;
    private CmsDiscountDOCustom cmsDiscountDOCustom;//折扣区
    private CmsFashionDOCustom cmsFashionDOCustom;//穿搭区

    @Override
    public String toString() {
        // Each empty slot prints as null, and each filled slot expands into its full nested text,
        // including its lists, so the output can become very long.
        return "CmsModuleDOCustoms{" +
                "cmsAdFoDOCustom=" + cmsAdFoDOCustom +
                ", cmsAdOneDOCustom=" + cmsAdOneDOCustom +
                ", cmsAdTheDOCustom=" + cmsAdTheDOCustom +
                ", cmsAdTwoDOCustom=" + cmsAdTwoDOCustom +
                ", cmsAdvertisingDOCustom=" + cmsAdvertisingDOCustom +
                ", cmsBannerDO=" + cmsBannerDO +
                ", cmsCSINDO=" + cmsCSINDO +
                ", cmsCSlinkDOCustom=" + cmsCSlinkDOCustom +
                ", cmsClassDOCustom=" + cmsClassDOCustom +
                ", cmsDiscountDOCustom=" + cmsDiscountDOCustom +
                ", cmsFashionDOCustom=" + cmsFashionDOCustom +
                '}';
    }

    public CmsAdFoDOCustom getCmsAdFoDOCustom() {
        return cmsAdFoDOCustom;
    }

    public void setCmsAdFoDOCustom(CmsAdFoDOCustom cmsAdFoDOCustom) {
        this.cmsAdFoDOCustom = cmsAdFoDOCustom;
    }

    public CmsAdOneDOCustom getCmsAdOneDOCustom() {
        return cmsAdOneDOCustom;
    }

    public void setCmsAdOneDOCustom(CmsAdOneDOCustom cmsAdOneDOCustom) {
        this.cmsAdOneDOCustom = cmsAdOneDOCustom;
    }

    public CmsAdTheDOCustom getCmsAdTheDOCustom() {
        return cmsAdTheDOCustom;
    }

    public void setCmsAdTheDOCustom(CmsAdTheDOCustom cmsAdTheDOCustom) {
        this.cmsAdTheDOCustom = cmsAdTheDOCustom;
    }

    public CmsAdTwoDOCustom getCmsAdTwoDOCustom() {
        return cmsAdTwoDOCustom;
    }

    public void setCmsAdTwoDOCustom(CmsAdTwoDOCustom cmsAdTwoDOCustom) {
        this.cmsAdTwoDOCustom = cmsAdTwoDOCustom;
    }

    public CmsAdvertisingDOCustom getCmsAdvertisingDOCustom() {
        return cmsAdvertisingDOCustom;
    }

    public void setCmsAdvertisingDOCustom(CmsAdvertisingDOCustom cmsAdvertisingDOCustom) {
        this.cmsAdvertisingDOCustom = cmsAdvertisingDOCustom;
    }

    public CmsBannerDO getCmsBannerDO() {
        return cmsBannerDO;
    }

    public void setCmsBannerDO(CmsBannerDO cmsBannerDO) {
        this.cmsBannerDO = cmsBannerDO;
    }

    public CmsCSINDO getCmsCSINDO() {
        return cmsCSINDO;
    }

    public void setCmsCSINDO(CmsCSINDO cmsCSINDO) {
        this.cmsCSINDO = cmsCSINDO;
    }

    public CmsCSlinkDOCustom getCmsCSlinkDOCustom() {
        return cmsCSlinkDOCustom;
    }

    public void setCmsCSlinkDOCustom(CmsCSlinkDOCustom cmsCSlinkDOCustom) {
        this.cmsCSlinkDOCustom = cmsCSlinkDOCustom;
    }

    public CmsClassDOCustom getCmsClassDOCustom() {
        return cmsClassDOCustom;
    }

    public void setCmsClassDOCustom(CmsClassDOCustom cmsClassDOCustom) {
        this.cmsClassDOCustom = cmsClassDOCustom;
    }

    public CmsDiscountDOCustom getCmsDiscountDOCustom() {
        return cmsDiscountDOCustom;
    }

    public void setCmsDiscountDOCustom(CmsDiscountDOCustom cmsDiscountDOCustom) {
        this.cmsDiscountDOCustom = cmsDiscountDOCustom;
    }

    public CmsFashionDOCustom getCmsFashionDOCustom() {
        return cmsFashionDOCustom;
    }

    public void setCmsFashionDOCustom(CmsFashionDOCustom cmsFashionDOCustom) {
        this.cmsFashionDOCustom = cmsFashionDOCustom;
    }
}
