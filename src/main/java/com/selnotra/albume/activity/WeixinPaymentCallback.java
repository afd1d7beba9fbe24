package com.selnotra.albume.activity;

import android.widget.Toast;

import com.selnotra.albume.R;
import com.selnotra.albume.util.wechatpay.WechatPayHelper;
import com.selnotra.albume.webService.base.ResultCallback;
import com.selnotra.albume.widget.dialog.DialogHelper;

import java.util.Map;

/** The server's WeChat details of the order: pay it in WeChat. */
class WeixinPaymentCallback implements ResultCallback {
    final PayActivity activity;

    WeixinPaymentCallback(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Map result) {
        DialogHelper.dismissDialog(activity.loadingDialog);
        activity.wechatPayHelper = new WechatPayHelper(activity.wxApi);
        if (!activity.wechatPayHelper.pay(result)) {
            Toast.makeText(activity, R.string.wechat_not_installed, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(Map errResult) {
        DialogHelper.dismissDialog(activity.loadingDialog);
        Toast.makeText(activity, R.string.pay_failed, Toast.LENGTH_SHORT).show();
    }
}
