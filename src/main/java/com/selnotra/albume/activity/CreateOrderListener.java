package com.selnotra.albume.activity;

import android.content.Intent;
import android.widget.Toast;

import com.selnotra.albume.R;
import com.selnotra.albume.bean.TemEntity;
import com.selnotra.albume.webService.base.ResultCallback;
import com.selnotra.albume.widget.dialog.DialogHelper;

import java.util.Map;

/** The order is created: go on to pay it. */
class CreateOrderListener implements ResultCallback {
    final OrderActivity activity;
    private final TemEntity tem;
    private final String name;

    CreateOrderListener(OrderActivity activity, TemEntity tem, String name) {
        this.activity = activity;
        this.tem = tem;
        this.name = name;
    }

    @Override
    public void onSuccess(Map result) {
        DialogHelper.dismissDialog(activity.loadingDialog);
        Intent intent = new Intent(activity, PayActivity.class);
        intent.putExtra("order_id", ((Integer) result.get("id")).intValue());
        intent.putExtra("sn", (String) result.get("order_sn"));
        intent.putExtra("tem", tem);
        intent.putExtra("title", name);
        intent.putExtra("source", 2);
        activity.startActivity(intent);
    }

    @Override
    public void onError(Map errResult) {
        DialogHelper.dismissDialog(activity.loadingDialog);
        Toast.makeText(activity, R.string.submit_order_failed, Toast.LENGTH_SHORT).show();
    }
}
