/*
 * Order-registration result with success, a message and a RegisterOrderData payload. The payload
 * is null when it is not supplied.
 */
package com.velvemex.shiyong.classss;

public class RegisterOrderDatas {
    private boolean success;
    private String message;
    private RegisterOrderData data;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public RegisterOrderData getData() {
        return data;
    }
}
