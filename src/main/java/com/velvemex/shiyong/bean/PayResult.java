/*
 * Holds the two entries read from a payment result map, both as strings.
 */
package com.velvemex.shiyong.bean;

import java.util.Map;

/**
 * 支付宝 PayTask.payV2 返回的结果
 */
public class PayResult {
    private String resultStatus;  //9000 成功，8000 确认中，6001 取消，6002 网络异常，5000 重复请求
    private String result;

    /**
     * A key missing from the map leaves its field null, and a null map throws
     * NullPointerException.
     */
    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    /**
     * The status is text, so it is compared with string equality, for example
     * "9000".equals(getResultStatus()).
     */
    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
