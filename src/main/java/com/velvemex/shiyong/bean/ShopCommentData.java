/*
 * Read-only comment with its text, creation time, pictures and CommentUser author.
 */
package com.velvemex.shiyong.bean;

import com.velvemex.shiyong.classss.CommentUser;

public class ShopCommentData {
    private String comment;
    private String gmtCreate;
    /**
     * Splitting on ";" gives the picture entries, so "a.jpg;b.jpg" yields two.
     */
    private String picList;  //图片以 ; 分隔
    private CommentUser userDo;

    public String getComment() {
        return comment;
    }

    public String getGmtCreate() {
        return gmtCreate;
    }

    public String getPicList() {
        return picList;
    }

    public CommentUser getUserDo() {
        return userDo;
    }
}
