// Stands in for the Alipay app-payment SDK, a billing service no registry here serves. It takes no
// payment: every order answers unpaid, as if the user cancelled (resultStatus "6001").
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    // Test-only hook: a test may set "9000" to have payV2 answer paid. Main code never sets it.
    public static String testResultStatus = "6001";

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", testResultStatus);
        result.put("result", "");
        result.put("memo", "");
        return result;
    }
}
