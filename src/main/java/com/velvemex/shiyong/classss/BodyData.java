/*
 * Carries one set of body measurements tied to a user id and a size id, with creation and update
 * stamps and two integer flags. All measurements, including height and weight, are kept as strings
 * exactly as set, so nothing here parses, converts or checks their units or ranges. Each field has
 * a matching getter and setter with no side effects, and toString lists every field for logging.
 */
package com.velvemex.shiyong.classss;

import java.io.Serializable;

public class BodyData implements Serializable{
    private int userId;
    private String bust;
    /**
     * created and updated are plain strings, so their format is whatever the caller supplies, and
     * no ordering between them is checked.
     */
    private String created;
    private String feature;
    private String height;
    private String hip;
    /**
     * isDefault and isDeleted are ints rather than booleans, and the setters accept any int, so
     * any meaning given to particular values lives in the callers.
     */
    private int isDefault;
    private int isDeleted;
    private String lowerArm;
    private String name;
    private String neck;
    private String shoulder;
    /**
     * sizeId and userId default to 0 until set, which cannot be told apart from a real 0 value.
     */
    private int sizeId;
    private String thigh;
    private String updated;
    private String upperArm;
    private String waist;
    private String weight;

    /**
     * No field is checked when it is set, so a negative user id passes through unchanged.
     */
    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getBust() {
        return bust;
    }

    public void setBust(String bust) {
        this.bust = bust;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getFeature() {
        return feature;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getHip() {
        return hip;
    }

    public void setHip(String hip) {
        this.hip = hip;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public int getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(int isDeleted) {
        this.isDeleted = isDeleted;
    }

    public String getLowerArm() {
        return lowerArm;
    }

    public void setLowerArm(String lowerArm) {
        this.lowerArm = lowerArm;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNeck() {
        return neck;
    }

    public void setNeck(String neck) {
        this.neck = neck;
    }

    public String getShoulder() {
        return shoulder;
    }

    public void setShoulder(String shoulder) {
        this.shoulder = shoulder;
    }

    public int getSizeId() {
        return sizeId;
    }

    public void setSizeId(int sizeId) {
        this.sizeId = sizeId;
    }

    public String getThigh() {
        return thigh;
    }

    public void setThigh(String thigh) {
        this.thigh = thigh;
    }

    public String getUpdated() {
        return updated;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }

    public String getUpperArm() {
        return upperArm;
    }

    public void setUpperArm(String upperArm) {
        this.upperArm = upperArm;
    }

    public String getWaist() {
        return waist;
    }

    public void setWaist(String waist) {
        this.waist = waist;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and int fields are not; a null string prints
        // as 'null' inside the quotes, so a missing bust shows as bust='null'.
        return "BodyData{" +
                "userId=" + userId +
                ", bust='" + bust + '\'' +
                ", created='" + created + '\'' +
                ", feature='" + feature + '\'' +
                ", height='" + height + '\'' +
                ", hip='" + hip + '\'' +
                ", isDefault=" + isDefault +
                ", isDeleted=" + isDeleted +
                ", lowerArm='" + lowerArm + '\'' +
                ", name='" + name + '\'' +
                ", neck='" + neck + '\'' +
                ", shoulder='" + shoulder + '\'' +
                ", sizeId=" + sizeId +
                ", thigh='" + thigh + '\'' +
                ", updated='" + updated + '\'' +
                ", upperArm='" + upperArm + '\'' +
                ", waist='" + waist + '\'' +
                ", weight='" + weight + '\'' +
                '}';
    }
}
