/*
 * UI-thread step that follows a preview launch. It dismisses the waiting dialog, loads the preview
 * photo list, and opens PreviewActivity with those photos plus the editor's title, photo entities,
 * metadata and template.
 */
package com.selnotra.albume.activity;

import android.app.Dialog;
import android.content.Intent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

class OpenPreviewRunnable implements Runnable{
    private final Dialog dialog;
    final PreviewLaunchRunnable parent;
    OpenPreviewRunnable(PreviewLaunchRunnable parent, Dialog dialog){
        this.parent = parent;
        this.dialog = dialog;
    }
    @Override
    public void run() {
        // The dialog is dismissed first, so it closes even when the method returns early below.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        List photos = PreviewActivity.loadPreviewPhotos();
        // With no photos (null or empty), the preview is not opened.
        if(photos == null || photos.size() == 0){
            return;
        }
        Intent intent = new Intent(parent.activity, PreviewActivity.class);
        // The cast requires the loaded list to be an ArrayList; any other List type throws
        // ClassCastException here.
        intent.putStringArrayListExtra("Photos", (ArrayList) photos);
        intent.putExtra("title", parent.activity.title);
        // Both entity collections must be Serializable to travel in the intent.
        intent.putExtra("PrintPhotoEntities", (Serializable)parent.activity.photoEntities);
        intent.putExtra("metaDataEntities", (Serializable)parent.activity.metaDataEntities);
        intent.putExtra("tem", parent.activity.template);
        parent.activity.startActivity(intent);
    }
}
