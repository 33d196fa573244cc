// Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask, as a billing stand-in: there is no cashier to
// pay in, so payV2 answers at once that the order was not paid (resultStatus 4000, as the served SDK
// answers when its cashier can't be reached). Only a test's own call (answerNext) makes the next payment
// answer otherwise, e.g. "9000" paid, "8000" waiting, "6001" cancelled, "6002" network error.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static final String UNPAID = "4000";
    private static String next = UNPAID;

    /**
     * The activity and isShowPayLoading are ignored and no cashier opens; the SDK's payV2 opens
     * one and blocks until the user leaves it.
     */
    public PayTask(Activity activity) {
    }

    /** The answer of the next payV2 call only; later calls answer unpaid again. */
    public static synchronized void answerNext(String resultStatus) {
        next = resultStatus;
    }

    /** Result keys as the SDK's: resultStatus, result (the paid order, only when paid) and memo. */
    public synchronized Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        String status;
        synchronized (PayTask.class) {
            status = next;
            next = UNPAID;
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("result", "9000".equals(status) ? orderInfo : "");
        result.put("memo", "9000".equals(status) ? "" : "Not paid");
        return result;
    }
}
