package com.selnotra.albume.activity;

import android.widget.Toast;

import com.selnotra.albume.R;
import com.selnotra.albume.util.alipay.AlipayHelper;
import com.selnotra.albume.webService.base.ResultCallback;
import com.selnotra.albume.widget.dialog.DialogHelper;

import java.util.Map;

/** The server's Alipay details of the order: pay it with Alipay. */
class AlipayPaymentCallback implements ResultCallback {
    final PayActivity activity;

    AlipayPaymentCallback(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Map result) {
        DialogHelper.dismissDialog(activity.loadingDialog);
        activity.payHelper = new AlipayHelper(activity, activity.handler);
        activity.payHelper.pay(result, activity.title, activity.template.getPrice() * activity.photoCount);
    }

    @Override
    public void onError(Map errResult) {
        DialogHelper.dismissDialog(activity.loadingDialog);
        Toast.makeText(activity, R.string.pay_failed, Toast.LENGTH_SHORT).show();
    }
}
