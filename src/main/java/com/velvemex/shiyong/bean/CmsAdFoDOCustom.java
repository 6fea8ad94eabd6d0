/*
 * Carries one record of eight fields as mutable data: two long ids, an int named start and five
 * strings, set one by one through setters and read back by getters with no validation. It
 * implements Serializable without declaring a serialVersionUID, so adding, removing or retyping a
 * field changes the computed stream identity of the class.
 */
package com.velvemex.shiyong.bean;

import java.io.Serializable;

public class CmsAdFoDOCustom implements Serializable{
    private String appLinkAddress;
    private long articleId;
    private String articleName;
    private long id;
    private String linkData;
    private String photo;
    private String settingName;
    /**
     * The primitive fields start, id and articleId read as 0 until set, while every string field
     * reads as null, so a stored 0 cannot be told apart from a value that was never set.
     */
    private int start;

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and numbers are not; a null string
        // concatenates as the word null, giving for example photo='null'.
        return "CmsAdFoDOCustom{" +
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
