/*
 * Groups an advertising id, an int start, a link string and a list of DocustomImage entries into
 * one serializable bean whose accessors store and return values unchanged.
 */
package com.velvemex.shiyong.bean;

import java.io.Serializable;
import java.util.List;

public class CmsAdvertisingDOCustom implements Serializable{
    private long advertisingId;
    /**
     * getCmsArticleLinkDOS returns the stored reference itself and the setter keeps the caller's
     * list, so both sides share one list; it is null until set.
     */
    private List<DocustomImage> cmsArticleLinkDOS;
    private String linkData;
    private int start;

    @Override
    public String toString() {
        // The list's own toString sets the outer format, and each DocustomImage element prints
        // through the toString defined in DocustomImage.
        return "CmsAdvertisingDOCustom{" +
                "advertisingId=" + advertisingId +
                ", cmsArticleLinkDOS=" + cmsArticleLinkDOS +
                ", linkData='" + linkData + '\'' +
                ", start=" + start +
                '}';
    }

    public long getAdvertisingId() {
        return advertisingId;
    }

    public void setAdvertisingId(long advertisingId) {
        this.advertisingId = advertisingId;
    }

    public List<DocustomImage> getCmsArticleLinkDOS() {
        return cmsArticleLinkDOS;
    }

    public void setCmsArticleLinkDOS(List<DocustomImage> cmsArticleLinkDOS) {
        this.cmsArticleLinkDOS = cmsArticleLinkDOS;
    }

    public String getLinkData() {
        return linkData;
    }

    public void setLinkData(String linkData) {
        this.linkData = linkData;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }
}
