/*
 * Read-only holder of a single city name string.
 */
package com.velvemex.shiyong.bean;

public class HotCitys {
    private String city;

    public String getCity() {
        return city;
    }
}
