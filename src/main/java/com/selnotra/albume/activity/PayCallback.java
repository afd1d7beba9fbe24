/*
 * Handles the payment preparation reply. Both outcomes dismiss the loading dialog. An error shows
 * a toast. A success stores the returned template list on the activity and forwards it to the
 * optional handler.
 */
package com.selnotra.albume.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.selnotra.albume.R;
import com.selnotra.albume.webService.base.ResultCallback;
import com.selnotra.albume.widget.dialog.DialogHelper;

import java.util.List;
import java.util.Map;

class PayCallback implements ResultCallback {

    final OrderActivity activity;
    private final Handler handler;

    PayCallback(OrderActivity paramActivity, Handler paramHandler) {
        activity = paramActivity;
        handler = paramHandler;
    }
    @Override
    public void onError(Map values) {
        DialogHelper.dismissDialog(activity.loadingDialog);
        Toast.makeText(activity, R.string.prepared_pay_fail_prompt, Toast.LENGTH_SHORT)
                .show();
    }
    @Override
    public void onSuccess(Map values) {
        DialogHelper.dismissDialog(activity.loadingDialog);
        List templates = (List) values.get("list");
        activity.templates = templates;
        // The handler may be null, and the templates are still stored on the activity in that
        // case.
        if (handler != null) {
            Message msg = new Message();
            // A new Message has what set to 0, so the receiver tells this message apart only by
            // reading the list from obj.
            msg.obj = templates;
            handler.sendMessage(msg);
        }
    }
}
