/*
 * Read-only record of one recommended entry, a shop or craftsperson according to type, with its
 * photo, address, appointment count, star rating and distance. It is Serializable, so it can
 * travel through Java object serialization.
 */
package com.velvemex.shiyong.bean;

import java.io.Serializable;

public class CareChoseTuijianBean implements Serializable {
    private long id;
    private int type;  //0 商户 1 手艺人
    private String name;
    private String photo;
    private String address;
    private int appointment;
    private double star;
    /**
     * Distance is held as text, so sorting or arithmetic on it needs parsing first.
     */
    private String distances;  //距离，单位米

    public long getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }

    public String getAddress() {
        return address;
    }

    public int getAppointment() {
        return appointment;
    }

    public double getStar() {
        return star;
    }

    public String getDistances() {
        return distances;
    }
}
