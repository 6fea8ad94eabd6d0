/*
 * Serializable record that pairs before and after photo strings with a services string, an int
 * type and a cSLinkId/cSLinkName pair. Its accessors store and return values unchanged.
 */
package com.velvemex.shiyong.bean;

import java.io.Serializable;

public class SelectionRecmd implements Serializable {
    private String afterPhoto;
    private String beforePhoto;
    private String services;
    private int type;
    private String cSLinkId;
    private String cSLinkName;

    /**
     * The print order differs from the declaration order: the cSLink pair comes before services
     * and type.
     */
    @Override
    public String toString() {
        return "SelectionRecmd{" +
                "afterPhoto='" + afterPhoto + '\'' +
                ", beforePhoto='" + beforePhoto + '\'' +
                ", cSLinkId='" + cSLinkId + '\'' +
                ", cSLinkName='" + cSLinkName + '\'' +
                ", services='" + services + '\'' +
                ", type=" + type +
                '}';
    }

    public String getAfterPhoto() {
        return afterPhoto;
    }

    public void setAfterPhoto(String afterPhoto) {
        this.afterPhoto = afterPhoto;
    }

    public String getBeforePhoto() {
        return beforePhoto;
    }

    public void setBeforePhoto(String beforePhoto) {
        this.beforePhoto = beforePhoto;
    }

    public String getServices() {
        return services;
    }

    public void setServices(String services) {
        this.services = services;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Accessor names keep the field's lowercase first letter (getcSLinkId, setcSLinkId), so
     * JavaBeans introspection derives the property name cSLinkId unchanged.
     */
    public String getcSLinkId() {
        return cSLinkId;
    }

    public void setcSLinkId(String cSLinkId) {
        this.cSLinkId = cSLinkId;
    }

    public String getcSLinkName() {
        return cSLinkName;
    }

    public void setcSLinkName(String cSLinkName) {
        this.cSLinkName = cSLinkName;
    }
}
