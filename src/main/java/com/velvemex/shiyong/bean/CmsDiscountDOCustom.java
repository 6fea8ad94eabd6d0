/*
 * Read-only Serializable block holding a display flag, a title photo address and a list of
 * TeHuiDatas entries.
 */
package com.velvemex.shiyong.bean;

import java.io.Serializable;
import java.util.List;

public class CmsDiscountDOCustom implements Serializable {
    private int start;
    private String titlePhoto;
    private List<TeHuiDatas> doss;

    public int getStart() {
        return start;
    }

    public String getTitlePhoto() {
        return titlePhoto;
    }

    public List<TeHuiDatas> getDoss() {
        return doss;
    }
}
