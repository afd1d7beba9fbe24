/*
 * Handles a tap on a snapshot row's delete button by showing a confirmation dialog that names the
 * snapshot's title. The row position is fixed when getView builds the listener. Cancel only closes
 * the dialog, while OK passes the same position to DeleteConfirmListener, which does the removal.
 */
package com.selnotra.albume.adapter;

import android.view.View;

import com.selnotra.albume.R;
import com.selnotra.albume.bean.SnapShot;
import com.selnotra.albume.widget.dialog.SimpleDialogBuilder;

class DeleteClickListener implements View.OnClickListener
{
	final SnapShotAdapter adapter;
	private final int position;
	DeleteClickListener(SnapShotAdapter adapter, int position) {
		this.adapter=adapter;
		this.position=position;
	}
	@Override
	public void onClick(View v) {
		new SimpleDialogBuilder(adapter.context)
		.setTitle(adapter.context.getString(R.string.remind))
		.setMessage(
				adapter.context.getString(R.string.snapshot_delete_tip_format,
								((SnapShot) adapter.snapshots
										.get(position)).getTitle()))
		.setNegativeButton(adapter.context.getString(R.string.cancle), null)
		.setPositiveButton(adapter.context.getString(R.string.ok),
		new DeleteConfirmListener(this,position)).show();
	}
}
