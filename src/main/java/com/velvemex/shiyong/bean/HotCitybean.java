/*
 * Read-only wrapper around a list of HotCitys entries.
 */
package com.velvemex.shiyong.bean;

import java.util.List;

public class HotCitybean {
    private List<HotCitys> data;

    public List<HotCitys> getData() {
        return data;
    }
}
