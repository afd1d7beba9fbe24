/*
 * Handles the order list reply. Both outcomes dismiss the loading dialog. An error shows a toast,
 * and a success adds the returned orders and switches between the empty view and the list.
 */
package com.selnotra.albume.activity;

import android.view.View;
import android.widget.Toast;

import com.selnotra.albume.R;
import com.selnotra.albume.webService.base.ResultCallback;
import com.selnotra.albume.widget.dialog.DialogHelper;

import java.util.List;
import java.util.Map;

class OrderResultCallback implements ResultCallback {

    final OrderActivity activity;

    OrderResultCallback(OrderActivity paramActivity) {
        activity = paramActivity;
    }

    @Override
    public void onError(Map values) {
        DialogHelper.dismissDialog(activity.loadingDialog);
        Toast.makeText(activity, R.string.get_orders_failed, Toast.LENGTH_SHORT)
                .show();
    }
    @Override
    public void onSuccess(Map values) {
        DialogHelper.dismissDialog(activity.loadingDialog);

        List orders = (List) values.get("list");
        activity.addOrders(orders);
        // The count is read after addOrders, so it reflects the adapter's state after this reply.
        if (activity.orderAdapter.getOrderCount() == 0) {
            activity.emptyLayout.setVisibility(View.VISIBLE);
            activity.ordersView.setVisibility(View.GONE);
            // Only the empty state wires the select button, which means the activity itself must
            // implement View.OnClickListener.
            activity.selectMarkButton.setOnClickListener(activity);
        } else {
            activity.ordersView.setVisibility(View.VISIBLE);
            activity.emptyLayout.setVisibility(View.GONE);
        }
    }
}
