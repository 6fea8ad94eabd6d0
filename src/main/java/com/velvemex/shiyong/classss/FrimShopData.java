/*
 * Carries two independent lists, one of ShoppingCartBean and one of OrderShops; nothing links
 * their entries, and both getters return the stored lists themselves.
 */
package com.velvemex.shiyong.classss;

import java.io.Serializable;
import java.util.List;

public class FrimShopData implements Serializable {
    private List<ShoppingCartBean> list;

    /**
     * listitems may differ in length from list, since no method keeps the two in step.
     */
    private List<OrderShops> listitems;

    public List<OrderShops> getListitems() {
        return listitems;
    }

    public void setListitems(List<OrderShops> listitems) {
        this.listitems = listitems;
    }

    @Override
    public String toString() {
        return "FrimShopData{" +
                "list=" + list +
                ", listitems=" + listitems +
                '}';
    }

    public List<ShoppingCartBean> getList() {
        return list;
    }

    public void setList(List<ShoppingCartBean> list) {
        this.list = list;
    }
}
