/*
 * Read-only envelope of a success flag and a list of street names as strings.
 */
package com.velvemex.shiyong.bean;

import java.util.List;

public class StreetResult {
    private boolean success;
    private List<String> data;

    public boolean isSuccess() {
        return success;
    }

    public List<String> getData() {
        return data;
    }
}
