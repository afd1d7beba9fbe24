/*
 * Handles the order creation reply: a failure hides progress and shows a failure dialog, while a
 * success records the order's identifiers on the activity and starts rendering.
 */
package com.selnotra.albume.activity;

import com.selnotra.albume.R;
import com.selnotra.albume.webService.base.ResultCallback;
import com.selnotra.albume.webService.request.CreateOrderRequest;
import com.selnotra.albume.widget.dialog.DialogHelper;

import java.util.Map;

class CreateOrderCallback implements ResultCallback {
    final ConfirmActivity activity;

    CreateOrderCallback(ConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Map result) {
        DialogHelper.dismissDialog(activity.progressDialog);
        activity.hideSubmitProgress();
        activity.createResultDialog(activity, activity.getString(R.string.submit_failed_)).show();
    }

    @Override
    public void onSuccess(Map result) {
        activity.orderCreated = true;
        activity.updateProgress();
        // The id must arrive as an Integer, and each of the other keys must be present, since
        // toString on a missing value throws.
        activity.orderId = (Integer) result.get(CreateOrderRequest.CreateOrder.id.name());
        activity.warehouseId = result.get(CreateOrderRequest.CreateOrder.warehouse_id.name())
            .toString();
        activity.fileId = result.get(CreateOrderRequest.CreateOrder.file_id.name())
            .toString();
        activity.orderSn = result.get(CreateOrderRequest.CreateOrder.order_sn.name())
            .toString();
        // Rendering starts last because the upload that follows reads warehouseId and fileId from
        // the activity.
        activity.startRendering();
    }
}
