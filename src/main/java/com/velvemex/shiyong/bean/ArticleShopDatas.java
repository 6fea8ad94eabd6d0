/*
 * Holds a content string and the list of ArticleShopItem entries, both exposed only through
 * getters.
 */
package com.velvemex.shiyong.bean;

import java.util.List;

public class ArticleShopDatas {
    private String content;
    private List<ArticleShopItem> cmsItemDO;

    public String getContent() {
        return content;
    }

    public List<ArticleShopItem> getCmsItemDO() {
        return cmsItemDO;
    }
}
