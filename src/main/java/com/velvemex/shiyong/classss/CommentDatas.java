/*
 * Response holding success, a message and a list of CommentMessage. getData returns null when the
 * list is missing.
 */
package com.velvemex.shiyong.classss;

import java.util.List;

public class CommentDatas {
    private boolean success;
    private String message;
    private List<CommentMessage> data;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<CommentMessage> getData() {
        return data;
    }
}
