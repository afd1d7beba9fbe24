/*
 * Asks the box once for the import status of the stored task and forwards it to the handler.
 * Progress statuses carry file counts, and end statuses also close the box client. On connection
 * failure it cancels the DataWorker's timer before reporting.
 */
package com.selnotra.albume.model;

import android.os.Handler;
import android.os.Message;

import com.selnotra.albume.model.box.ToolboxImpl;
import com.selnotra.albume.util.Logger;

import java.util.Map;

class PollStatusRunnable implements Runnable {

    final DataWorker dataWorker;

    private final Handler handler;

    PollStatusRunnable(DataWorker dataWorker, Handler handler){
        this.dataWorker = dataWorker;
        this.handler = handler;
    }

    @Override
    public void run() {

        ToolboxImpl.registerThread();

        // 最多尝试链接3次
        for (int i = 0; dataWorker.boxState == -1 && i < 3; i++) {
            // Same retry rule as the other steps: at most three tries, and only while boxState is
            // -1.
            Logger.debug(DataWorker.TAG, "第"+(i+1)+"次连接");
            dataWorker.boxState = dataWorker.boxConnection.connect(dataWorker.boxSession);
        }

        if (dataWorker.boxState == 0) {

            // Passes the task id kept in lastError. A null reply is reported as index 0 with no
            // status.
            Map stat = dataWorker.boxConnection.getImportStatus(dataWorker.lastError, dataWorker.boxSession);

            // 获取导入状态失败
            if (stat == null) {
                Message msg = handler.obtainMessage();
                android.os.Bundle data = new android.os.Bundle();
                data.putInt("index", 0);
                msg.setData(data);
                msg.sendToTarget();
            } else {
                String status = (String) stat.get("status");

                Logger.error(DataWorker.TAG, "--[status: " + status);

                android.os.Bundle data = new android.os.Bundle();
                // Index 3 carries the raw status string in every case that sends a message.
                data.putInt("index", 3);
                data.putString("status", status);

                // Example: a status mapped to COPY sends the total and copied counts, such as 40
                // of 120. A status falling to the default branch sends no message at all.
                switch (DataWorker.ImportStatus.getImportStatusByName(status)) {
                    case PREPARE:
                    case COPY: {
                        data.putInt("total_file_count", (Integer) stat.get("total_file_count"));
                        data.putInt("copied_total_file_count", (Integer) stat.get("copied_total_file_count"));

                        Message msg = handler.obtainMessage();
                        msg.setData(data);
                        msg.sendToTarget();
                        break;
                    }
                    case COPY_DONE:
                    case COPY_FAIL:
                    case PARSE:
                    case PARSE_DONE:
                    case PARSE_FAIL: {
                        Message msg = handler.obtainMessage();
                        msg.setData(data);
                        msg.sendToTarget();
                        // 断开连接
                        dataWorker.boxConnection.closeClient(dataWorker.boxSession);
                        break;
                    }
                    default:
                        break;
                }
            }
        } else {
            Logger.debug(DataWorker.TAG, "Box connect failed");
            // Cancelling first stops further polls before the failure is reported as index -1.
            dataWorker.timer.cancel();

            Message msg = handler.obtainMessage();
            android.os.Bundle data = new android.os.Bundle();
            data.putInt("index", -1);
            msg.setData(data);
            msg.sendToTarget();
        }
    }
}
