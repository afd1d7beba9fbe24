/*
 * Dialog button listener that closes the clicked dialog and then has the email login fragment,
 * reached through the given LoginCallback, send its reset email.
 */
package com.selnotra.albume.box;

import android.app.Dialog;
import android.os.Bundle;

import com.selnotra.albume.widget.dialog.DialogButtonListener;

class ConfirmAuthorizeListener implements DialogButtonListener {


    final LoginCallback owner;

    ConfirmAuthorizeListener(LoginCallback owner) {
        this.owner = owner;
    }


    @Override
    public void onButtonClick(Dialog dialog, Bundle data) {
        dialog.dismiss();
        owner.owner.sendResetEmail();
    }
}
