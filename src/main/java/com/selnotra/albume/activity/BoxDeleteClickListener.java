/*
 * Click handler for a member row's delete icon. It opens a confirmation dialog that names the
 * member, and Cancel has no listener. Only the positive button continues, through
 * BoxDeleteConfirmListener, to the adapter's update for this row's position.
 */
package com.selnotra.albume.activity;

import android.view.View;

import com.selnotra.albume.R;
import com.selnotra.albume.widget.dialog.SimpleDialogBuilder;

class BoxDeleteClickListener implements View.OnClickListener {

	final BoxSharingAdapter adapter;
	private final String name;
	private final int position;

	BoxDeleteClickListener(BoxSharingAdapter adapter, String name, int position) {
		this.adapter = adapter;
		this.name = name;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		SimpleDialogBuilder dialog = new SimpleDialogBuilder(adapter.activity) //
				.setTitle(adapter.activity.getString(R.string.remind)) //
				.setMessage(adapter.activity.getString(R.string.sure_to_delete_, name)) //
				.setNegativeButton(adapter.activity.getString(R.string.cancle), null) //
				.setPositiveButton(adapter.activity.getString(R.string.ok), new BoxDeleteConfirmListener(this, position));
		dialog.show();
	}
}
