/*
 * Runs on a worker thread to connect to the box and ask it to prepare an import, then reports the
 * outcome to the handler as a Bundle keyed by "index". It reads and updates connection state
 * shared on the DataWorker. It also stores the returned task id there for the later import and
 * status steps.
 */
package com.selnotra.albume.model;

import android.os.Handler;
import android.os.Message;

import com.selnotra.albume.model.box.ToolboxImpl;
import com.selnotra.albume.util.Logger;

import java.util.Map;

class CreateTaskRunnable implements Runnable {

    final DataWorker dataWorker;

    private final Handler handler;

    CreateTaskRunnable(DataWorker dataWorker, Handler handler){
        this.dataWorker = dataWorker;
        this.handler = handler;
    }

    @Override
    public void run() {

        // The thread is registered before any box call is made from it.
        ToolboxImpl.registerThread();

        // 最多尝试链接3次
        for (int i = 0; dataWorker.boxState == -1 && i < 3; i++) {
            // Retries only while boxState is -1, at most three times. A state of 0 left by an
            // earlier run skips connecting. Any other returned code ends the loop and leads to the
            // failure branch.
            Logger.debug(DataWorker.TAG, "第"+(i+1)+"次连接");
            dataWorker.boxState = dataWorker.boxConnection.connect(dataWorker.boxSession);
        }

        if (dataWorker.boxState == 0) {

            // A null map means preparation failed and is reported as result 0. Otherwise each
            // count below must be an Integer under its key, or the unboxing cast throws.
            Map taskInfo = dataWorker.boxConnection.prepareImport(dataWorker.boxSession);

            android.os.Bundle data = new android.os.Bundle();
            // Index 1 marks a prepare reply; index -1 in the else branch marks a connection
            // failure.
            data.putInt("index", 1);
            if (taskInfo != null) {
                // The task id is kept in lastError, which ImportRunnable and PollStatusRunnable
                // pass back to the box.
                dataWorker.lastError = taskInfo.get("task_id").toString();

                data.putInt("result", 1);
                data.putInt("total_file_count", (Integer) taskInfo.get("total_file_count"));
                data.putInt("photo_file_count", (Integer) taskInfo.get("photo_file_count"));
                data.putInt("photo_file_size", (Integer) taskInfo.get("photo_file_size"));
                data.putInt("movie_file_count", (Integer) taskInfo.get("movie_file_count"));
                data.putInt("movie_file_size", (Integer) taskInfo.get("movie_file_size"));
            } else {
                data.putInt("result", 0);
            }

            Message msg = handler.obtainMessage();
            msg.setData(data);
            msg.sendToTarget();

        } else {
            Message msg = handler.obtainMessage();
            android.os.Bundle data = new android.os.Bundle();
            data.putInt("index", -1);
            msg.setData(data);
            msg.sendToTarget();
        }
    }
}
