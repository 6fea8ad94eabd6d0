/*
 * Wraps a list of TehuiShop items, without a success flag.
 */
package com.velvemex.shiyong.classss;

import java.util.List;

public class TeHuiData {
    private List<TehuiShop> data;

    public List<TehuiShop> getData() {
        return data;
    }
}
