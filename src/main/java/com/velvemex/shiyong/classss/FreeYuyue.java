/*
 * Wraps a single FreeData under a data property; toString delegates to that object's toString and
 * prints null when unset.
 */
package com.velvemex.shiyong.classss;

import java.io.Serializable;

public class FreeYuyue implements Serializable {
    private FreeData data;

    public FreeData getData() {
        return data;
    }

    public void setData(FreeData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "FreeYuyue{" +
                "data=" + data +
                '}';
    }
}
