/*
 * Holds one image entry with an id and a url. It also has a checked flag, which is the only field
 * with a setter.
 */
package com.velvemex.shiyong.bean;

public class UserImageBean {
    private long id;
    private String url;
    private boolean checked;  //本地勾选状态

    public long getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
