/*
 * Long-press handler that returns false, so the event is not consumed and the view's normal
 * handling still runs.
 */
package com.selnotra.albume.activity;

import android.view.View;

class BoxLoginLongClickListener implements View.OnLongClickListener {

	final BoxLoginActivity activity;

	BoxLoginLongClickListener(BoxLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(View v) {
		return false;
	}
}
