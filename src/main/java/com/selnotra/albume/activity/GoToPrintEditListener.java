/*
 * Leaves the confirm flow for PrintEditActivity; PayResultHandler offers this after a failed price
 * query.
 */
package com.selnotra.albume.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import com.selnotra.albume.widget.dialog.DialogButtonListener;

class GoToPrintEditListener implements DialogButtonListener {
    final PayResultHandler owner;

    GoToPrintEditListener(PayResultHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onButtonClick(Dialog dialog, Bundle data) {
        Intent intent = new Intent( owner.activity, PrintEditActivity.class );
        // With FLAG_ACTIVITY_CLEAR_TOP, an existing PrintEditActivity in the task is brought
        // forward and the activities above it are closed; this activity is finished as well.
        intent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
        owner.activity.startActivity(intent);
        owner.activity.finish();
    }
}
