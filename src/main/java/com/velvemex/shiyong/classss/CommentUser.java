/*
 * Serializable pair of avatar and unick for a commenting user; both fields are read-only.
 */
package com.velvemex.shiyong.classss;

import java.io.Serializable;

public class CommentUser implements Serializable {
    private String avatar;
    private String unick;

    public String getAvatar() {
        return avatar;
    }

    public String getUnick() {
        return unick;
    }
}
