/*
 * Positive-button handler of the member delete dialog. It starts the adapter's member update for
 * the row position captured at creation, then closes the dialog.
 */
package com.selnotra.albume.activity;

import android.app.Dialog;
import android.os.Bundle;

import com.selnotra.albume.widget.dialog.DialogButtonListener;

class BoxDeleteConfirmListener implements DialogButtonListener {

	final BoxDeleteClickListener parent;
	private final int position;

	BoxDeleteConfirmListener(BoxDeleteClickListener parent, int position) {
		this.parent = parent;
		this.position = position;
	}

	@Override
	public void onButtonClick(Dialog dialog, Bundle extra) {
		parent.adapter.updateMember(position);
		dialog.dismiss();
	}
}
