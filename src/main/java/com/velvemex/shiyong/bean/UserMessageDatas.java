/*
 * Wraps one UserMessage under data, with no success flag of its own.
 */
package com.velvemex.shiyong.bean;

import com.velvemex.shiyong.classss.UserMessage;

public class UserMessageDatas {
    private UserMessage data;

    public UserMessage getData() {
        return data;
    }
}
