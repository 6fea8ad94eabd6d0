/*
 * One entry of a category list: an int attributeId paired with its attrName.
 */
package com.velvemex.shiyong.bean;

public class XiangmuChoseData {
    private int attributeId;
    private String attrName;

    public int getAttributeId() {
        return attributeId;
    }

    public String getAttrName() {
        return attrName;
    }
}
