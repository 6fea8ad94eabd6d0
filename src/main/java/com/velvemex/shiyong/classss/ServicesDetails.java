/*
 * Success flag and a result list of ServicesYuyueDetail. It is nested as data inside
 * ServicesYuyues.
 */
package com.velvemex.shiyong.classss;

import java.util.List;

public class ServicesDetails {
    private boolean success;
    private List<ServicesYuyueDetail> result;

    public boolean isSuccess() {
        return success;
    }

    public List<ServicesYuyueDetail> getResult() {
        return result;
    }
}
