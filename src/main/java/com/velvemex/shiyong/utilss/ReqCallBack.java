/*
 * Reports a request's result as a typed value or as a failure message.
 */
package com.velvemex.shiyong.utilss;

public interface ReqCallBack<T> {

    void onReqSuccess(T result);

    void onReqFailed(String errString);

}
