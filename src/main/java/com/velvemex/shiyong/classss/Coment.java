/*
 * Wraps a single MyCommentData under a data property; toString delegates to that object's own
 * toString and prints null when unset.
 */
package com.velvemex.shiyong.classss;

import java.io.Serializable;

public class Coment implements Serializable{
    private MyCommentData data;

    public MyCommentData getData() {
        return data;
    }

    public void setData(MyCommentData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "Coment{" +
                "data=" + data +
                '}';
    }
}
