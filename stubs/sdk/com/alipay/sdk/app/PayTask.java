// Stand-in for the Alipay SDK, which no package registry serves; written from this app's calls.
package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Pays an order through Alipay. The payment service cannot be reached from here, so every payment
 * ends unpaid (resultStatus 6001, cancelled) unless a test has set another status.
 */
public class PayTask {

    private static final String UNPAID_STATUS = "6001";

    private static volatile String testResultStatus;

    /**
     * @param activity the screen that starts the payment
     */
    public PayTask(Activity activity) {
    }

    /**
     * For tests only (the app never calls it): the resultStatus that the next payments answer,
     * e.g. "9000" for paid or "8000" for pending; null restores the unpaid answer.
     */
    public static void setTestResultStatus(String resultStatus) {
        testResultStatus = resultStatus;
    }

    /**
     * @param orderInfo the order string signed by the server
     * @return an Alipay result string: resultStatus={...};memo={...};result={...}
     */
    public String pay(String orderInfo) {
        // This answers at once, unlike the SDK, whose pay blocks while Alipay handles the payment.
        String status = testResultStatus;
        if (status == null) {
            return "resultStatus={" + UNPAID_STATUS + "};memo={用户中途取消};result={}";
        }
        String result = "9000".equals(status) ? orderInfo : "";
        return "resultStatus={" + status + "};memo={};result={" + result + "}";
    }
}
