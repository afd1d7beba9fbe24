/*
 * Runs on a worker thread to start an import on the box for the task prepared earlier. It reports
 * whether the import started to the handler under index 2, or sends index -1 when no connection
 * could be made.
 */
package com.selnotra.albume.model;

import android.os.Handler;
import android.os.Message;

import com.selnotra.albume.model.box.ToolboxImpl;
import com.selnotra.albume.util.Logger;

class ImportRunnable implements Runnable {

    final DataWorker dataWorker;

    private final Handler handler;

    ImportRunnable(DataWorker dataWorker, Handler handler){
        this.dataWorker = dataWorker;
        this.handler = handler;
    }

    @Override
    public void run() {
        ToolboxImpl.registerThread();

        // 最多尝试链接3次
        for (int i = 0; dataWorker.boxState == -1 && i < 3; i++) {
            // Same retry rule as the prepare step: at most three tries, and only while boxState
            // stays -1.
            Logger.debug(DataWorker.TAG, "第"+(i+1)+"次连接");
            dataWorker.boxState = dataWorker.boxConnection.connect(dataWorker.boxSession);
        }

        if (dataWorker.boxState == 0) {

            // lastError holds the task id saved by CreateTaskRunnable, so the prepare step has to
            // have stored it first.
            boolean stat = dataWorker.boxConnection.startImport(dataWorker.lastError, dataWorker.boxSession);

            android.os.Bundle data = new android.os.Bundle();
            data.putInt("index", 2);

            data.putBoolean("import_status", stat);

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
