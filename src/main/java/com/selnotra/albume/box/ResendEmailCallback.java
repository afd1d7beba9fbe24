/*
 * Handles the reply to a resend-email request for EmailLoginFragment. Both outcomes close the
 * dialog passed in, and success also shows a notice that the email was sent again.
 */
package com.selnotra.albume.box;

import android.app.Dialog;

import com.selnotra.albume.R;
import com.selnotra.albume.webService.base.ResultCallback;
import com.selnotra.albume.widget.dialog.DialogHelper;
import com.selnotra.albume.widget.dialog.SimpleDialogBuilder;

import java.util.Map;

class ResendEmailCallback implements ResultCallback {

    final EmailLoginFragment fragment;

    private final Dialog dialog;

    ResendEmailCallback(EmailLoginFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }


    @Override
    public void onError(Map data) {
        DialogHelper.dismissDialog(dialog);
    }

    @Override
    public void onSuccess(Map data) {

        // Guarded so dismiss is only called while the dialog is still showing.
        if (dialog.isShowing())
            dialog.dismiss();
        new SimpleDialogBuilder(fragment.getActivity()).setMessage(fragment.getActivity().getString(R.string.email_send_again)).setNegativeButton(fragment.getString(R.string.ok), null).create().show();
    }
}
