package com.selnotra.albume.util.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.selnotra.albume.util.UrlHasher;

import java.util.Map;

/**
 * Pays an order with Alipay: builds the order info from what the server answered for the order
 * (app_id, pid, seller_id, out_trade_no, notify_url, private_key), signs it, hands it to Alipay's
 * PayTask in the background and posts Alipay's answer (message 1, the result text) to the handler.
 */
public class AlipayHelper {
    public static final int MSG_PAY_RESULT = 1;
    private final Activity activity;
    private final Handler handler;

    public AlipayHelper(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    public void pay(Map order, String subject, double amount) {
        String content = "app_id=\"" + order.get("app_id") + "\"&partner=\"" + order.get("pid")
                + "\"&seller_id=\"" + order.get("seller_id") + "\"&out_trade_no=\"" + order.get("out_trade_no")
                + "\"&subject=\"" + subject + "\"&total_fee=\"" + String.format("%.2f", amount)
                + "\"&notify_url=\"" + order.get("notify_url") + "\"";
        final String orderInfo = content + "&sign=\"" + UrlHasher.hash(content + order.get("private_key")) + "\"";
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = new PayTask(activity).pay(orderInfo);
                Message msg = handler.obtainMessage(MSG_PAY_RESULT, result);
                handler.sendMessage(msg);
            }
        }).start();
    }

    /** The resultStatus of Alipay's answer "resultStatus={code};memo={text};result={...}": 9000 means paid. */
    public static String getResultStatus(String result) {
        for (String part : result.split(";")) {
            if (part.startsWith("resultStatus={")) {
                return part.substring("resultStatus={".length(), part.length() - 1);
            }
        }
        return "";
    }
}
