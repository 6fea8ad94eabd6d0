/*
 * Describes an update: whether one exists, whether it is forced, its description text and its
 * download URL. All four fields are only read through getters.
 */
package com.velvemex.shiyong.bean;

public class VersionBean {
    private boolean update;
    private boolean forceUpdate;
    private String describe;
    private String downloadUrl;

    public boolean isUpdate() {
        return update;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public String getDescribe() {
        return describe;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
