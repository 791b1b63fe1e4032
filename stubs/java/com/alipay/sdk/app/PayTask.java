// Stand-in for Alipay's PayTask (billing): no payment is made; payV2 answers with the result of a payment the user did
// not finish (resultStatus 6001, cancelled). Only a test's own call of setResultForTest gives another answer.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static Map<String, String> sTestResult;

    private final Activity mActivity;

    public PayTask(Activity activity) {
        mActivity = activity;
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        if (sTestResult != null) {
            return new HashMap<>(sTestResult);
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户中途取消");
        return result;
    }

    /** For tests only: the answer payV2 gives from now on (null goes back to "not paid"). */
    public static void setResultForTest(Map<String, String> result) {
        sTestResult = result;
    }
}
