package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for Alipay's payment SDK (not served by any registry; a billing service is not
 * rebuilt). It takes no money and answers unpaid (resultStatus 6001, cancelled by the user),
 * unless a test's own call to answerPaidInTests(true) sets it to answer paid (9000).
 */
public class PayTask {

    private static volatile boolean answerPaid;

    public PayTask(Activity activity) {
    }

    /** For tests only: whether the stand-in answers paid. */
    public static void answerPaidInTests(boolean paid) {
        answerPaid = paid;
    }

    /** Runs on the caller's background thread, as the real SDK's blocking call does. */
    public String pay(String orderInfo) {
        if (answerPaid) {
            return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
        }
        return "resultStatus={6001};memo={用户取消};result={}";
    }
}
