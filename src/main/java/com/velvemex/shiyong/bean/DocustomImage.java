/*
 * Holds one entry made of an article id and four strings, with plain accessors;
 * CmsAdvertisingDOCustom keeps a list of these entries.
 */
package com.velvemex.shiyong.bean;

import java.io.Serializable;

public class DocustomImage implements Serializable{
    /**
     * The fields match those of CmsAdFoDOCustom without id, linkData and start, so copying from
     * one of those records drops those three values.
     */
    private String appLinkAddress;
    private long articleId;
    private String articleName;
    private String photo;
    private String settingName;

    @Override
    public String toString() {
        // articleId prints unquoted and the four strings quoted, so a never-set entry prints
        // articleId=0 and 'null' for each string.
        return "DocustomImage{" +
                "appLinkAddress='" + appLinkAddress + '\'' +
                ", articleId=" + articleId +
                ", articleName='" + articleName + '\'' +
                ", photo='" + photo + '\'' +
                ", settingName='" + settingName + '\'' +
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
}
