/*
 * Wraps a list of CommentShopListItemBean entries in one data field so the list travels as one
 * serializable object.
 */
package com.velvemex.shiyong.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 评论店铺列表数据
 */
public class CommentShopsListData implements Serializable {
    /**
     * The list is null until set and is shared with callers, not copied.
     */
    private List<CommentShopListItemBean> data;

    public List<CommentShopListItemBean> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "CommentShopsListData{" +
                "data=" + data +
                '}';
    }

    public void setData(List<CommentShopListItemBean> data) {
        this.data = data;
    }
}
