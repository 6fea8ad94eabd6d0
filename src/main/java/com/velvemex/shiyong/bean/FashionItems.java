/*
 * Read-only Serializable group holding a rank photo and a list of FashionItemShop entries.
 */
package com.velvemex.shiyong.bean;

import java.io.Serializable;
import java.util.List;

public class FashionItems implements Serializable {
    private String rankPhoto;
    private List<FashionItemShop> itemDOS;

    public String getRankPhoto() {
        return rankPhoto;
    }

    public List<FashionItemShop> getItemDOS() {
        return itemDOS;
    }
}
