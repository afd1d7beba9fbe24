/*
 * Shows a loading dialog as soon as the activity is created and passes that dialog to a
 * LoadingTask on a new thread; any touch on the activity closes it.
 */
package com.selnotra.albume.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.MotionEvent;

import com.selnotra.albume.R;
import com.selnotra.albume.widget.dialog.LoadingDialogBuilder;

public class EventTestActivity extends BaseActivity {

    public void showLoadingDialog() {
        Dialog dlg = new LoadingDialogBuilder(this)
                .setMessage("Loading")
                .show2();

        // The dialog is handed to a background task that runs while it is visible
        Thread dialogThread = new Thread(new LoadingTask(this, dlg));
        dialogThread.start();
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_test);

        // Runs only after setContentView, so the dialog opens over the inflated layout.
        showLoadingDialog();
    }

    @Override public boolean onTouchEvent(MotionEvent event) {
        // Any touch event, including a down event, ends the activity; the superclass result is
        // still returned.
        finish();
        return super.onTouchEvent(event);
    }
}
