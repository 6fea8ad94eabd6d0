/*
 * Wraps a list of Services entries under list.
 */
package com.velvemex.shiyong.classss;

import java.util.List;

public class ServiceXiangmu {
    private List<Services> list;

    public List<Services> getList() {
        return list;
    }
}
