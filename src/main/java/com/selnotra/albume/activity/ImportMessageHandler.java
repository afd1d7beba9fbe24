/*
 * Drives the import screen from messages posted to the activity's handler. Each message carries an
 * index in its bundle: -1 reports a connection failure, 0 starts polling, 1 shows the scan
 * summary, 2 handles the reply to the start request and 3 reports progress. Index 3 forms a
 * polling loop: while the status is PREPARE or COPY, it updates the progress bar and requests task
 * 3 again, and any other status stops the loop. Import state lives in ImportActivity's static
 * fields isImporting, isIdle, progress and progressInfo.
 */
package com.selnotra.albume.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.selnotra.albume.R;
import com.selnotra.albume.model.DataWorker;
import com.selnotra.albume.util.Logger;

class ImportMessageHandler implements Handler.Callback {

    final ImportActivity activity;

    ImportMessageHandler(ImportActivity paramActivity) {
        activity = paramActivity;
    }
    @Override
    public boolean handleMessage(Message message) {
        DataWorker.ImportStatus importStatus;
        // Every message first dismisses and clears the loading dialog, so any reply, including a
        // failure, ends the wait indicator.
        if (null != activity.loadingDialog) {
            if (activity.loadingDialog.isShowing()) {
                activity.loadingDialog.dismiss();
            }
            activity.loadingDialog = null;
        }

        Bundle data = message.getData();
        // A bundle without an index key reads as 0 and therefore starts polling, and indexes
        // outside -1 to 3 do nothing.
        switch (data.getInt("index")) {
            case -1:
                new AlertDialog.Builder(activity)
                        .setMessage(activity.getString(R.string.connect_falied))
                        .setPositiveButton(activity.getString(R.string.ok), null)
                        .show();
                break;
            case 0:
                // Requests task 3, the same request the index 3 branch repeats to keep polling.
                DataWorker.getInstance().startTask(3, activity.handler);
                break;
            case 1:
                // Only result 1 shows the summary, and any other value, including a missing key
                // that reads as 0, shows the import_no_usb_info prompt.
                if (data.getInt("result") == 1) {
                    int total_file_count = data.getInt("total_file_count");
                    int photo_file_count = data.getInt("photo_file_count");
                    int photo_file_size = data.getInt("photo_file_size");
                    int movie_file_count = data.getInt("movie_file_count");
                    int movie_file_size = data.getInt("movie_file_size");
                    // Each size is divided by 1000 twice with integer division, so 2,500,000 shows
                    // as 2 and any value under 1,000,000 shows as 0.
                    ImportActivity.progressInfo = String.format(
                            activity.getString(R.string.import_data_info),
                            Integer.valueOf(total_file_count),
                            Integer.valueOf(photo_file_count),
                            Integer.valueOf(photo_file_size / 1000 / 1000),
                            Integer.valueOf(movie_file_count),
                            Integer.valueOf(movie_file_size / 1000 / 1000));
                    activity.startInfoText.setText(ImportActivity.progressInfo);
                    activity.showStartState();
                } else {
                    new android.app.AlertDialog.Builder(activity)
                            .setMessage(activity.getString(R.string.import_no_usb_info))
                            .setPositiveButton(activity.getString(R.string.ok), null)
                            .show();
                }
                break;
            case 2:
                // A successful start marks the import as running and begins polling at once, and a
                // missing flag reads as false, which takes the failure path.
                if (data.getBoolean("import_status")) {
                    ImportActivity.isImporting = true;
                    activity.showImportingState();
                    DataWorker.getInstance().startTask(3, activity.handler);
                } else {
                    ImportActivity.isImporting = false;
                    new android.app.AlertDialog.Builder(activity)
                            .setMessage("Import failed")
                            .setPositiveButton(activity.getString(R.string.ok), null)
                            .show();
                }
                break;
            case 3:
                String importStatusName = data.getString("status");
                // The status arrives as an enum name string and is mapped back to an ImportStatus
                // before the switch.
                importStatus = DataWorker.ImportStatus
                        .getImportStatusByName(importStatusName);
                switch (importStatus) {
                    case PREPARE:
                    case COPY:
                        int totalFileCount = data.getInt("total_file_count");
                        int copiedTotalFileCount = data.getInt("copied_total_file_count");
                        Logger.debug(ImportActivity.TAG, "--------totalFileCount: " + totalFileCount);
                        Logger.debug(ImportActivity.TAG, "--------copiedTotalFileCount: " + copiedTotalFileCount);
                        // Adding 0.0 forces floating-point division before the cast, so 37 of 120
                        // files gives 30.83, which truncates to 30. A total of 0 with nothing
                        // copied gives 0.
                        ImportActivity.progress = (int) ((copiedTotalFileCount + 0.0)
                                / (totalFileCount + 0.0) * 100);
                        Logger.debug(ImportActivity.TAG, "--------progress:" + ImportActivity.progress);
                        activity.progressBar.setProgress(ImportActivity.progress);
                        activity.progressText.setText("Importing..." + ImportActivity.progress + "%");
                        // keep polling the import status
                        DataWorker.getInstance().startTask(3, activity.handler);
                        break;
                    case COPY_DONE:
                    case PARSE:
                    case PARSE_DONE:
                    case PARSE_FAIL:
                        // Copy completion and all parse statuses end the import, and isIdle then
                        // picks between the done view and the idle view.
                        ImportActivity.isImporting = false;
                        if (ImportActivity.isIdle) {
                            activity.showImportDone();
                        } else {
                            activity.showIdleState();
                        }
                        break;
                    // A copy failure ends the import the same way, but with isIdle set it shows
                    // the failure view instead.
                    case COPY_FAIL:
                        ImportActivity.isImporting = false;
                        if (ImportActivity.isIdle) {
                            activity.showImportFailed();
                        } else {
                            activity.showIdleState();
                        }
                        break;
                    // Any other status neither updates the view nor polls again, so the loop stops
                    // here.
                    default:
                        break;
                }
                break;
        }
        // Returning false lets the Handler's own handleMessage also see the message.
        return false;

    }
}
