package com.velvemex.shiyong.classss;

import java.io.Serializable;

public class ReserveServices implements Serializable {

    private String craftsmenName;
    private int parentId;
    private String proName;
    private int propertyId;
    private int status;

    @Override
    public String toString() {
        // String fields appear in single quotes and ints appear bare, so a never-set proName shows
        // as proName='null'. The output order follows the field declarations.
        return "ReserveServices{" +
                "craftsmenName='" + craftsmenName + '\'' +
                ", parentId=" + parentId +
                ", proName='" + proName + '\'' +
                ", propertyId=" + propertyId +
                ", status=" + status +
                '}';
    }

    public String getCraftsmenName() {
        return craftsmenName;
    }

    public void setCraftsmenName(String craftsmenName) {
        this.craftsmenName = craftsmenName;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public String getProName() {
        return proName;
    }

    public void setProName(String proName) {
        this.proName = proName;
    }

    public int getPropertyId() {
        return propertyId;
    }

    public void setPropertyId(int propertyId) {
        this.propertyId = propertyId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
