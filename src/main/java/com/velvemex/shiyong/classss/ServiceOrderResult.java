/*
 * Holds a ServiceOrderResultData under result. This type is itself nested inside
 * ServiceOrderResults.
 */
package com.velvemex.shiyong.classss;

public class ServiceOrderResult {
    private ServiceOrderResultData result;

    public ServiceOrderResultData getResult() {
        return result;
    }
}
