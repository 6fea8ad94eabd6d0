/*
 * Wraps a list of BodyData under data, without a success flag.
 */
package com.velvemex.shiyong.classss;

import java.util.List;

public class UserbodyData {
    private List<BodyData> data;

    public List<BodyData> getData() {
        return data;
    }
}
