/*
 * Wraps one StoreMessage under data, with no success flag.
 */
package com.velvemex.shiyong.classss;

public class StoreDatas {
    private StoreMessage data;

    public StoreMessage getData() {
        return data;
    }
}
