/*
 * Outer wrapper: a success flag plus CareChorseCheckData, whose result field carries the actual
 * list.
 */
package com.velvemex.shiyong.classss;

public class CareChorseShopCheck {
    private boolean success;
    private CareChorseCheckData data;

    public boolean isSuccess() {
        return success;
    }

    public CareChorseCheckData getData() {
        return data;
    }
}
