/*
 * Receives the loading handler's message when photo loading ends. It closes the progress dialog if
 * it is still showing, has the activity choose its photos, and makes sure the album directory
 * exists. It then opens PrintEditActivity with the album title, template index, template and both
 * photo lists as extras.
 */
package com.selnotra.albume.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.selnotra.albume.MyApplication;
import com.selnotra.albume.AppConfig;

import java.io.Serializable;

class LoadingDoneCallback extends Handler {
	private final Dialog dialog;
	final SelectPhotoActivity activity;

    LoadingDoneCallback(SelectPhotoActivity selectphotoactivity, Dialog dialog1) {
        super();
        activity = selectphotoactivity;
        dialog = dialog1;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        Intent intent = new Intent(activity, PrintEditActivity.class);
        // Runs before the lists are read into extras below.
        activity.choosePhotos();
        com.selnotra.albume.model.DirectoryHelper.prepareDirectories(MyApplication.getAppContext(), AppConfig.albumDir);
        intent.putExtra("title", activity.albumName);
        intent.putExtra("position", activity.templateIndex);
        intent.putExtra("tem", activity.template);
        intent.putExtra("metaDataEntities", (Serializable) activity.chosenEntities);
        intent.putExtra("selectedMetaDataEntities", (Serializable) activity.pickedEntities);
        activity.startActivity(intent);
    }
}
