/*
 * Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask: pays an order signed by the app's server.
 * Alipay's app and servers can't be had here, so no payment is ever made: pay() answers, in the SDK's
 * result form, that Alipay could not be reached, and the order stays unpaid.
 */
package com.alipay.sdk.app;

import android.app.Activity;
import android.text.TextUtils;

public class PayTask {
    public static final String UNPAID_NETWORK = "6002";
    public static final String UNPAID_BAD_ORDER = "4001";

    public PayTask(Activity activity) {
    }

    /** Answers "resultStatus={code};memo={text};result={}"; 9000 would mean paid. */
    public String pay(String orderInfo) {
        if (TextUtils.isEmpty(orderInfo) || !orderInfo.contains("sign=")) {
            return "resultStatus={" + UNPAID_BAD_ORDER + "};memo={order info is not signed};result={}";
        }
        return "resultStatus={" + UNPAID_NETWORK + "};memo={Alipay cannot be reached};result={}";
    }
}
