/*
 * Read-only craftsperson data for a scanned service: shop, titles, name, image, id and the list of
 * QrServiceDetails entries.
 */
package com.velvemex.shiyong.bean;

import java.util.List;

public class QrServiceCftData {
    private String shopName;
    /**
     * Splitting on ";" gives the separate titles, so "A;B" yields two.
     */
    private String titleName;  //多个职称以 ; 分隔
    private String craftsmenName;
    private String craftsmenImage;
    private long craftsmenId;
    private List<QrServiceDetails> serviceList;

    public String getShopName() {
        return shopName;
    }

    public String getTitleName() {
        return titleName;
    }

    public String getCraftsmenName() {
        return craftsmenName;
    }

    public String getCraftsmenImage() {
        return craftsmenImage;
    }

    public long getCraftsmenId() {
        return craftsmenId;
    }

    public List<QrServiceDetails> getServiceList() {
        return serviceList;
    }
}
