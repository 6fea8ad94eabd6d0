/*
 * Mutable wrapper around the list of QrOrderDets lines that make up an order.
 */
package com.velvemex.shiyong.bean;

import java.util.List;

public class QrServiceOrder {
    private List<QrOrderDets> items;

    public List<QrOrderDets> getItems() {
        return items;
    }

    public void setItems(List<QrOrderDets> items) {
        this.items = items;
    }
}
