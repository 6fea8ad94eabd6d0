/*
 * Read-only group pairing an attribute name with the MoreServiceDetails entries under it.
 */
package com.velvemex.shiyong.bean;

import java.util.List;

public class MoreSerClass {
    private String attributeName;
    private List<MoreServiceDetails> itemDOS;

    public String getAttributeName() {
        return attributeName;
    }

    public List<MoreServiceDetails> getItemDOS() {
        return itemDOS;
    }
}
