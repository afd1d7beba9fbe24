package com.selnotra.albume.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.selnotra.albume.R;
import com.selnotra.albume.util.alipay.AlipayHelper;

/** Alipay's answer: paid (9000) goes on to the orders, anything else leaves the order unpaid. */
class PayHandlerCallback implements Handler.Callback {
    final PayActivity activity;

    PayHandlerCallback(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what != AlipayHelper.MSG_PAY_RESULT) {
            return false;
        }
        if ("9000".equals(AlipayHelper.getResultStatus((String) msg.obj))) {
            Toast.makeText(activity, R.string.pay_success, Toast.LENGTH_SHORT).show();
            activity.startActivity(new Intent(activity, OrderActivity.class));
            activity.finish();
        } else {
            Toast.makeText(activity, R.string.pay_failed, Toast.LENGTH_SHORT).show();
        }
        return true;
    }
}
