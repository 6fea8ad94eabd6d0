/*
 * Holds the result list of CareChorseShop entries. It is nested under CareChorseShopCheck.
 */
package com.velvemex.shiyong.classss;

import java.util.List;

public class CareChorseCheckData {
    private List<CareChorseShop> result;

    public List<CareChorseShop> getResult() {
        return result;
    }
}
