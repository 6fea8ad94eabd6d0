/*
 * Stores one record of two long ids, an int start and five strings behind getter and setter pairs,
 * with the same field set as CmsAdOneDOCustom. No method derives or checks a value; what is set is
 * what is returned. Serialization uses the default mechanism, so the field list defines the
 * serialized form.
 */
package com.velvemex.shiyong.bean;

import java.io.Serializable;

public class CmsAdTheDOCustom implements Serializable{
    /**
     * The five string fields start as null and accept null or empty values from their setters, so
     * readers must check them before use.
     */
    private String appLinkAddress;
    private long articleId;
    private String articleName;
    private long id;
    private String linkData;
    private String photo;
    private String settingName;
    private int start;

    @Override
    public String toString() {
        // The label at the start of the text is the class name written out by hand, so renaming
        // the class leaves this label unchanged unless it is edited too.
        return "CmsAdTheDOCustom{" +
                "appLinkAddress='" + appLinkAddress + '\'' +
                ", articleId=" + articleId +
                ", articleName='" + articleName + '\'' +
                ", id=" + id +
                ", linkData='" + linkData + '\'' +
                ", photo='" + photo + '\'' +
                ", settingName='" + settingName + '\'' +
                ", start=" + start +
                '}';
    }

    public String getAppLinkAddress() {
        return appLinkAddress;
    }

    public void setAppLinkAddress(String appLinkAddress) {
        this.appLinkAddress = appLinkAddress;
    }

    public long getArticleId() {
        return articleId;
    }

    public void setArticleId(long articleId) {
        this.articleId = articleId;
    }

    public String getArticleName() {
        return articleName;
    }

    public void setArticleName(String articleName) {
        this.articleName = articleName;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getLinkData() {
        return linkData;
    }

    public void setLinkData(String linkData) {
        this.linkData = linkData;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getSettingName() {
        return settingName;
    }

    public void setSettingName(String settingName) {
        this.settingName = settingName;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }
}
