/*
 * Write-only record of a user's body measurements. It has setters but no getters, so nothing in
 * these files reads the values back. All measurements are strings, so no unit or numeric check
 * happens here.
 */
package com.velvemex.shiyong.classss;

public class DataBody {
    private long userId;
    private String height;
    private String weight;
    private String bust;
    private String waist;
    private String hip;

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public void setBust(String bust) {
        this.bust = bust;
    }

    public void setWaist(String waist) {
        this.waist = waist;
    }

    public void setHip(String hip) {
        this.hip = hip;
    }
}
