/*
 * Button listener that closes the dialog whose button was pressed. It keeps the LoginCallback2
 * passed in when it is created.
 */
package com.selnotra.albume.box;

import android.app.Dialog;
import android.os.Bundle;

import com.selnotra.albume.widget.dialog.DialogButtonListener;

class DialogDismissCallback implements DialogButtonListener {
    final LoginCallback2 owner;
    DialogDismissCallback(  LoginCallback2 owner){
        this.owner=owner;
    }
    @Override
    public void onButtonClick(Dialog dialog, Bundle bundle) {
        dialog.dismiss();
    }
}
