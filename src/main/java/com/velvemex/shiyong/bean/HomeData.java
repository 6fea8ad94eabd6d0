/*
 * Read-only wrapper around one CmsModuleDOCustoms value.
 */
package com.velvemex.shiyong.bean;

public class HomeData {
    private CmsModuleDOCustoms cmsModuleDOCustoms;

    public CmsModuleDOCustoms getCmsModuleDOCustoms() {
        return cmsModuleDOCustoms;
    }
}
