/*
 * Holds a module record of sixteen fields: five longs for dates and ids, two ints for a deletion
 * flag and a start value, eight strings for creator, colors, a title photo, link ids, a memo, a
 * name and a version, and a list of SelectionRecmd entries. Each field has a plain getter and
 * setter with no derived values or checks. toString prints the fields in declaration order, while
 * the accessors are declared in a different order that begins with the color and photo fields.
 */
package com.velvemex.shiyong.bean;

import java.io.Serializable;
import java.util.List;

public class CmsCSlinkDOCustom implements Serializable {
    /**
     * createDate and updateDate are raw long numbers; nothing here converts them or checks that
     * updateDate is not earlier than createDate, and both read 0 until set.
     */
    private long createDate;
    private String createMan;
    private String chooseBigBackgroundColor;
    private String chooseRowBackgroundColor;
    private String chooseTitlePhoto;
    /**
     * doLists is stored and returned by reference, so a caller editing the list from getDoLists
     * edits this record; it is null until setDoLists runs.
     */
    private List<SelectionRecmd> doLists;
    private long id;
    /**
     * inDelete accepts any int, as start does, with no range check, and reads 0 when never set.
     */
    private int inDelete;
    /**
     * linkIds is one string, not a collection; this class never splits or parses it, so its format
     * is kept entirely by the code that writes and reads it.
     */
    private String linkIds;
    private String memoModule;
    private long moduleId;
    private String moduleName;
    private int start;
    private long templateId;
    private long updateDate;
    /**
     * version is a free string and is never parsed or compared here.
     */
    private String version;

    @Override
    public String toString() {
        // Adding a field needs a matching line added here by hand; otherwise the new field is left
        // out of log output without any error.
        return "CmsCSlinkDOCustom{" +
                "createDate=" + createDate +
                ", createMan='" + createMan + '\'' +
                ", chooseBigBackgroundColor='" + chooseBigBackgroundColor + '\'' +
                ", chooseRowBackgroundColor='" + chooseRowBackgroundColor + '\'' +
                ", chooseTitlePhoto='" + chooseTitlePhoto + '\'' +
                ", doLists=" + doLists +
                ", id=" + id +
                ", inDelete=" + inDelete +
                ", linkIds='" + linkIds + '\'' +
                ", memoModule='" + memoModule + '\'' +
                ", moduleId=" + moduleId +
                ", moduleName='" + moduleName + '\'' +
                ", start=" + start +
                ", templateId=" + templateId +
                ", updateDate=" + updateDate +
                ", version='" + version + '\'' +
                '}';
    }

    public String getChooseBigBackgroundColor() {
        return chooseBigBackgroundColor;
    }

    public void setChooseBigBackgroundColor(String chooseBigBackgroundColor) {
        this.chooseBigBackgroundColor = chooseBigBackgroundColor;
    }

    public String getChooseRowBackgroundColor() {
        return chooseRowBackgroundColor;
    }

    public void setChooseRowBackgroundColor(String chooseRowBackgroundColor) {
        this.chooseRowBackgroundColor = chooseRowBackgroundColor;
    }

    public String getChooseTitlePhoto() {
        return chooseTitlePhoto;
    }

    public void setChooseTitlePhoto(String chooseTitlePhoto) {
        this.chooseTitlePhoto = chooseTitlePhoto;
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

    public List<SelectionRecmd> getDoLists() {
        return doLists;
    }

    public void setDoLists(List<SelectionRecmd> doLists) {
        this.doLists = doLists;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getInDelete() {
        return inDelete;
    }

    public void setInDelete(int inDelete) {
        this.inDelete = inDelete;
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
