/*
 * Read-only attribute with a long id and the name that ShuXingTitleGridviewAdapter puts on each
 * cell.
 */
package com.velvemex.shiyong.bean;

public class TitleData {
    private long attributeId;
    private String attrName;

    public long getAttributeId() {
        return attributeId;
    }

    public String getAttrName() {
        return attrName;
    }
}
