/*
 * A user's avatar, unick and sex. sex is an int whose codes are not defined here.
 */
package com.velvemex.shiyong.classss;

public class UserMessage {
    private String avatar;
    private String unick;
    private int sex;

    public String getAvatar() {
        return avatar;
    }

    public String getUnick() {
        return unick;
    }

    public int getSex() {
        return sex;
    }
}
