/*
 * Read-only shop listing: id, name, image URL, address, star rating, total appointments, opening
 * and closing hours, distance and services text.
 */
package com.velvemex.shiyong.classss;

public class ServicesYuyueDetail {
    private int shopsId;
    private String shopsName;
    private String shopsUrl;
    private String address;
    /**
     * A float, so fractional ratings such as 4.5 are kept. It defaults to 0 when it is absent.
     */
    private float star;
    private int appointTotal;
    /**
     * Hours and distance are strings, so any formatting or sorting by them is left to the caller.
     */
    private String shopHoursOpen;
    private String shopHoursClose;
    private String distance;
    private String services;

    public int getShopsId() {
        return shopsId;
    }

    public String getShopsName() {
        return shopsName;
    }

    public String getShopsUrl() {
        return shopsUrl;
    }

    public String getAddress() {
        return address;
    }

    public float getStar() {
        return star;
    }

    public int getAppointTotal() {
        return appointTotal;
    }

    public String getShopHoursOpen() {
        return shopHoursOpen;
    }

    public String getShopHoursClose() {
        return shopHoursClose;
    }

    public String getDistance() {
        return distance;
    }

    public String getServices() {
        return services;
    }
}
