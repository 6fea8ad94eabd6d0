/*
 * Serializable price record holding tag, sale and earnest prices as strings, plus int star and
 * status values; ReServiceBean carries one instance. Because the prices are strings, any
 * arithmetic has to parse them and deal with null first. Accessors only store and return fields.
 */
package com.velvemex.shiyong.bean;

import java.io.Serializable;

public class TongyongCraftEnrnestPrice implements Serializable{
    /*"craPrice": "int", //吊牌价
            "craSalesPrice": "int", //售价
            "earnestPrice": "int", //订金
            "star": 0, //星级
            "status": 0 //是否有误*/
    @Override
    public String toString() {
        // star and status print bare and show 0 when unset, as in star=0, status=0, while unset
        // prices show 'null'.
        return "TongyongCraftEnrnestPrice{" +
                "craPrice='" + craPrice + '\'' +
                ", craSalesPrice='" + craSalesPrice + '\'' +
                ", earnestPrice='" + earnestPrice + '\'' +
                ", star=" + star +
                ", status=" + status +
                '}';
    }

    public String getEarnestPrice() {
        return earnestPrice;
    }

    public void setEarnestPrice(String earnestPrice) {
        this.earnestPrice = earnestPrice;
    }

    private String craPrice;
    private String craSalesPrice;
    private String earnestPrice;
    private int star;
    private int status;

    public String getCraPrice() {
        return craPrice;
    }

    public void setCraPrice(String craPrice) {
        this.craPrice = craPrice;
    }

    public String getCraSalesPrice() {
        return craSalesPrice;
    }

    public void setCraSalesPrice(String craSalesPrice) {
        this.craSalesPrice = craSalesPrice;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
