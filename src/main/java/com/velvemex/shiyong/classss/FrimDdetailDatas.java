/*
 * Wraps a single Frim order under data, with no success flag.
 */
package com.velvemex.shiyong.classss;

public class FrimDdetailDatas {
    private Frim data;

    public Frim getData() {
        return data;
    }
}
