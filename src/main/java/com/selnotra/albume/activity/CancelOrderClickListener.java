/*
 * Asks the user to confirm cancelling an order before anything stops; the cancel choice is wired
 * to CancelOrderConfirmListener, which does the actual cancelling.
 */
package com.selnotra.albume.activity;

import android.view.View;

import com.selnotra.albume.R;
import com.selnotra.albume.widget.dialog.SimpleDialogBuilder;

class CancelOrderClickListener implements View.OnClickListener {
    final ConfirmActivity activity;

    CancelOrderClickListener(ConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The cancel action sits on the negative button and "no" on the positive one, which has no
        // listener.
        new SimpleDialogBuilder(activity).setTitle(activity.getString(R.string.remind))
            .setMessage(activity.getString(R.string.album_canel_commit_prompt))
            .setNegativeButton(activity.getString(R.string.album_canel_commit), new CancelOrderConfirmListener(this))
            .setPositiveButton(activity.getString(R.string.no), null).create().show();
    }
}
