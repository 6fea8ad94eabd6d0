/*
 * Wraps the list of ShoppingCartBean entries, without a success flag.
 */
package com.velvemex.shiyong.classss;

import java.util.List;

public class CarbenShopData {
    private List<ShoppingCartBean> data;

    public List<ShoppingCartBean> getData() {
        return data;
    }
}
