/*
 * Read-only Serializable block holding a display flag and a list of EightFenlei categories.
 */
package com.velvemex.shiyong.bean;

import java.io.Serializable;
import java.util.List;

public class CmsClassDOCustom implements Serializable {
    private int start;
    private List<EightFenlei> cmsClassifyDOList;

    public int getStart() {
        return start;
    }

    public List<EightFenlei> getCmsClassifyDOList() {
        return cmsClassifyDOList;
    }
}
