package com.selnotra.albume.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.selnotra.albume.Host;
import com.selnotra.albume.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.Callable;

/** Drives the box screens as a user does: taps, the screen a tap starts, its result handed back, the dialog on top. */
public class Screens {
    /** Runs the main looper until the condition holds (requests and box tasks answer on it). */
    public static void until(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 2000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("the screen did not get there");
    }

    /** Taps the view and returns the screen it starts, built with the intent the code set. */
    public static Activity open(Activity from, int viewId) throws Exception {
        from.findViewById(viewId).performClick();
        return next(from);
    }

    public static Activity next(final Activity from) throws Exception {
        final Intent[] started = new Intent[1];
        until(new Callable<Boolean>() {
            public Boolean call() {
                return (started[0] = shadowOf(from).getNextStartedActivity()) != null;
            }
        });
        Class<? extends Activity> type = Class.forName(started[0].getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, started[0]).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Hands the finished screen's result back to the screen that started it. */
    public static void back(Activity from, Activity finished) {
        shadowOf(from).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Types into the dialog's field (when given) and taps the dialog's button. */
    public static void answer(Dialog dialog, int fieldId, String text, int buttonId) {
        if (fieldId != 0) {
            ((EditText) dialog.findViewById(fieldId)).setText(text);
        }
        dialog.findViewById(buttonId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static Callable<Boolean> shown(final Activity activity, final int viewId) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return activity.findViewById(viewId).getVisibility() == View.VISIBLE;
            }
        };
    }

    /** The first row of the list, laid out as the screen shows it. */
    public static View row(ListView list) {
        shadowOf(list).populateItems();
        return list.getChildAt(0);
    }

    /** My box, with a box bound through its scan and the settings screen after it. */
    public static BoxMyBoxActivity bindBox(String sn) throws Exception {
        return bindBox(Robolectric.buildActivity(BoxMyBoxActivity.class).setup().get(), sn);
    }

    public static BoxMyBoxActivity bindBox(Activity opened, String sn) throws Exception {
        BoxMyBoxActivity myBox = (BoxMyBoxActivity) opened;
        until(shown(myBox, R.id.box_mybox_bind));
        myBox.findViewById(R.id.box_btn_bind).performClick();
        Intent scan = shadowOf(myBox).getNextStartedActivity();
        shadowOf(myBox).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", sn));
        Activity settings = next(myBox);
        settings.findViewById(R.id.img_right).performClick();
        back(myBox, settings);
        until(shown(myBox, R.id.box_mybox_bound));
        assertEquals(View.GONE, myBox.findViewById(R.id.box_mybox_bind).getVisibility());
        return myBox;
    }

    /** The app started from its launcher, on its box page. */
    public static Activity boxPage() throws Exception {
        Host.registerMedia();
        List<Activity> screens = Host.launch();
        Activity main = screens.get(screens.size() - 1);
        main.findViewById(R.id.bt_box).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Binds a box from the box page through My box, then authorizes the phone on the box page. */
    public static void bindAndAuthorize(Activity main, String sn) throws Exception {
        Activity myBox = open(main, R.id.box_btn_my_box);
        bindBox(myBox, sn);
        myBox.findViewById(R.id.img_left).performClick();
        back(main, myBox);
        until(shown(main, R.id.cellphone_authrized));
        main.findViewById(R.id.cellphone_authrized).performClick();
        until(shown(main, R.id.box_btn_backup));
    }
}
