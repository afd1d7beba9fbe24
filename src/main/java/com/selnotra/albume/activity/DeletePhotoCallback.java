/*
 * Updates the sharing list after a remove request; both outcomes close the progress dialog and
 * show a toast, and only success changes the list.
 */
package com.selnotra.albume.activity;

import android.view.View;
import android.widget.Toast;

import com.selnotra.albume.R;
import com.selnotra.albume.webService.base.ResultCallback;
import com.selnotra.albume.widget.dialog.DialogHelper;

import java.util.Map;

/**
 * Callback for removing a sharing entry
 */
class DeletePhotoCallback implements ResultCallback {
    /**
     * The adapter is the way back to the activity, whose sharingList, views and edit bar are
     * changed here.
     */
    final BoxSharingAdapter adapter;
    /**
     * Index into sharingList captured when the request was sent.
     */
    private final int position;

    DeletePhotoCallback(BoxSharingAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onError(Map result) {
        DialogHelper.dismissDialog(adapter.activity.progressDialog);
        Toast.makeText(adapter.activity, adapter.activity.getString(R.string.failure_), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(Map result) {
        DialogHelper.dismissDialog(adapter.activity.progressDialog);
        adapter.activity.sharingList.remove(position);
        // Removing the last entry swaps the list for the empty view and turns off editing instead
        // of redrawing an empty list.
        if (adapter.activity.sharingList.size() == 0) {
            adapter.activity.editBar.setEditable(false);
            adapter.activity.listView.setVisibility(View.GONE);
            adapter.activity.emptyView.setVisibility(View.VISIBLE);
        } else {
            adapter.notifyDataSetChanged();
        }
        Toast.makeText(adapter.activity, adapter.activity.getString(R.string.success_), Toast.LENGTH_SHORT).show();
    }
}
