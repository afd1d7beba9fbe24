package com.selnotra.albume.activity;

import android.widget.Toast;

import com.selnotra.albume.R;
import com.selnotra.albume.webService.base.ResultCallback;
import com.selnotra.albume.widget.dialog.DialogHelper;

import java.util.Map;

/** The order's receivers and payment type are recorded: go on to pay it the chosen way. */
class SubmitOrderCallback implements ResultCallback {
    final PayActivity activity;

    SubmitOrderCallback(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Map result) {
        DialogHelper.dismissDialog(activity.loadingDialog);
        if ("alipay".equals(activity.paymentType)) {
            activity.payByAlipay();
        } else {
            activity.payByWeixin();
        }
    }

    @Override
    public void onError(Map errResult) {
        DialogHelper.dismissDialog(activity.loadingDialog);
        Toast.makeText(activity, R.string.submit_order_failed, Toast.LENGTH_SHORT).show();
    }
}
