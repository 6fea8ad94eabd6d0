/*
 * Wraps a VersionBean under a success flag; neither field has a setter.
 */
package com.velvemex.shiyong.bean;

public class UpDateVersion {
    private boolean success;
    private VersionBean data;

    public boolean isSuccess() {
        return success;
    }

    public VersionBean getData() {
        return data;
    }
}
