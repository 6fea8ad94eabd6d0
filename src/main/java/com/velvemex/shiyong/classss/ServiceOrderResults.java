/*
 * Outer service-order response: success and message, with the payload two levels down at
 * data.result.
 */
package com.velvemex.shiyong.classss;

public class ServiceOrderResults {
    private boolean success;
    private String message;
    private ServiceOrderResult data;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public ServiceOrderResult getData() {
        return data;
    }
}
