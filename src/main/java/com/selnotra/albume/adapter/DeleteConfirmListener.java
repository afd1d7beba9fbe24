/*
 * Carries out a confirmed snapshot deletion. It closes the dialog, drops the entry from the
 * adapter's list and redraws the list. It then deletes the snapshot's JSON and JPG files from the
 * configured directories.
 */
package com.selnotra.albume.adapter;

import android.app.Dialog;
import android.os.Bundle;

import com.selnotra.albume.AppConfig;
import com.selnotra.albume.bean.SnapShot;
import com.selnotra.albume.widget.dialog.DialogButtonListener;

import java.io.File;

class DeleteConfirmListener implements DialogButtonListener {

	final DeleteClickListener owner;
	private final int position;
	DeleteConfirmListener(DeleteClickListener owner, int position) {
		this.owner=owner;
		this.position=position;
	}

	@Override
	public void onButtonClick(Dialog dialog, Bundle bundle) {
		dialog.dismiss();
		// The time must be read before remove, because removal shifts later entries down and the
		// index would then point at a different snapshot.
		String time=((SnapShot)owner.adapter.snapshots.get(position)).getTime();
		owner.adapter.snapshots.remove(position);
		owner.adapter.notifyDataSetChanged();
		// The snapshot's data and image files are named after its time
		String jsonPath=new StringBuilder(String.valueOf(AppConfig.snapshotJsonDir)).append(AppConfig.SEPARATOR).append(time).append(".json").toString();
		String jpgPath=new StringBuilder(String.valueOf(AppConfig.snapshotThumbDir)).append(AppConfig.SEPARATOR).append(time).append(".jpg").toString();
		File jsonFile=new File(jsonPath);
		File jpgFile=new File(jpgPath);
		// Absent files are skipped, and the results of delete are not checked, so the row leaves
		// the list whether or not the files go.
		if (jsonFile.exists())
			jsonFile.delete();
		if (jpgFile.exists())
			jpgFile.delete();
	}
}
