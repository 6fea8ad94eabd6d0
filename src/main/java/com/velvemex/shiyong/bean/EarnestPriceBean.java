/*
 * Wraps a list of ReServiceBean entries in one serializable object whose toString prints that
 * list.
 */
package com.velvemex.shiyong.bean;

import java.io.Serializable;
import java.util.List;

public class EarnestPriceBean implements Serializable {
    /**
     * The list is null until set and is stored by reference, not copied.
     */
    private List<ReServiceBean> itemLists;

    @Override
    public String toString() {
        return "EarnestPriceBean{" +
                "itemLists=" + itemLists +
                '}';
    }

    public List<ReServiceBean> getItemLists()
    {
        return itemLists;
    }

    public void setItemLists(List<ReServiceBean> itemLists)
    {
        this.itemLists = itemLists;
    }
}
