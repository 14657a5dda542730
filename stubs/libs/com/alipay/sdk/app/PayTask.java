// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app), written for this project: takes no payment.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static volatile boolean paid;

    public PayTask(Activity activity) {
    }

    /** For tests only: makes payV2 answer paid (9000) or, with false, unpaid again. */
    public static void answerPaidForTest(boolean paid) {
        PayTask.paid = paid;
    }

    /** Answers 6001 (not paid), since no payment is made here, unless a test asked for 9000. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", paid ? "9000" : "6001");
        result.put("result", "");
        result.put("memo", paid ? "" : "此处不进行支付");
        return result;
    }
}
