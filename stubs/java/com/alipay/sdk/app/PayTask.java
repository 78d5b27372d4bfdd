/*
 * Stand-in for Alipay's payment SDK (com.alipay.sdk.app.PayTask), whose payments need Alipay's
 * app and servers. It never pays: every order ends as a failed payment, answered in the SDK's
 * result form "resultStatus={...};memo={...};result={...}".
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean isShowPayLoading) {
        return "resultStatus={4000};memo={支付宝不可用，订单支付失败};result={}";
    }

    public String getVersion() {
        return "stand-in";
    }
}
