/*
 * Holds a module record of fifteen fields: five longs for dates and ids, two ints, seven strings
 * including a background photo and a title photo, and a list of FashionItems entries. Each field
 * has a getter and setter that store and return the value unchanged. The layout follows
 * CmsCSlinkDOCustom but names its id fashionId and its deletion flag idDelete, so code that maps
 * both types must use each name exactly as written.
 */
package com.velvemex.shiyong.bean;

import java.io.Serializable;
import java.util.List;

public class CmsFashionDOCustom implements Serializable{
    private String bigBackgroundPhoto;
    /**
     * createDate and updateDate are held as raw longs with no unit conversion or ordering check,
     * and both default to 0.
     */
    private long createDate;
    private String createMan;
    /**
     * The FashionItems list is shared with callers rather than copied, and it stays null until
     * setDoLists is called.
     */
    private List<FashionItems> doLists;
    private long fashionId;
    /**
     * idDelete is spelled differently from the inDelete field in CmsCSlinkDOCustom; any code that
     * copies or maps between the two must use each name as it stands, or the value is lost.
     */
    private int idDelete;
    /**
     * linkIds is kept as one unparsed string, so splitting it into separate ids is left to whoever
     * reads it.
     */
    private String linkIds;
    private String memoModule;
    private long moduleId;
    private String moduleName;
    private int start;
    private long templateId;
    private String titlePhoto;
    private long updateDate;
    private String version;

    @Override
    public String toString() {
        // Prints all fifteen fields in declaration order; the nested list prints through its own
        // toString, so a long doLists produces long output.
        return "CmsFashionDOCustom{" +
                "bigBackgroundPhoto='" + bigBackgroundPhoto + '\'' +
                ", createDate=" + createDate +
                ", createMan='" + createMan + '\'' +
                ", doLists=" + doLists +
                ", fashionId=" + fashionId +
                ", idDelete=" + idDelete +
                ", linkIds='" + linkIds + '\'' +
                ", memoModule='" + memoModule + '\'' +
                ", moduleId=" + moduleId +
                ", moduleName='" + moduleName + '\'' +
                ", start=" + start +
                ", templateId=" + templateId +
                ", titlePhoto='" + titlePhoto + '\'' +
                ", updateDate=" + updateDate +
                ", version='" + version + '\'' +
                '}';
    }

    public String getBigBackgroundPhoto() {
        return bigBackgroundPhoto;
    }

    public void setBigBackgroundPhoto(String bigBackgroundPhoto) {
        this.bigBackgroundPhoto = bigBackgroundPhoto;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public String getCreateMan() {
        return createMan;
    }

    public void setCreateMan(String createMan) {
        this.createMan = createMan;
    }

    public List<FashionItems> getDoLists() {
        return doLists;
    }

    public void setDoLists(List<FashionItems> doLists) {
        this.doLists = doLists;
    }

    public long getFashionId() {
        return fashionId;
    }

    public void setFashionId(long fashionId) {
        this.fashionId = fashionId;
    }

    public int getIdDelete() {
        return idDelete;
    }

    public void setIdDelete(int idDelete) {
        this.idDelete = idDelete;
    }

    public String getLinkIds() {
        return linkIds;
    }

    public void setLinkIds(String linkIds) {
        this.linkIds = linkIds;
    }

    public String getMemoModule() {
        return memoModule;
    }

    public void setMemoModule(String memoModule) {
        this.memoModule = memoModule;
    }

    public long getModuleId() {
        return moduleId;
    }

    public void setModuleId(long moduleId) {
        this.moduleId = moduleId;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public long getTemplateId() {
        return templateId;
    }

    public void setTemplateId(long templateId) {
        this.templateId = templateId;
    }

    public String getTitlePhoto() {
        return titlePhoto;
    }

    public void setTitlePhoto(String titlePhoto) {
        this.titlePhoto = titlePhoto;
    }

    public long getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(long updateDate) {
        this.updateDate = updateDate;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }
}
