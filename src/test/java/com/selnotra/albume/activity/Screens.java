package com.selnotra.albume.activity;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.selnotra.albume.Host;
import com.selnotra.albume.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import static org.junit.Assert.assertEquals;
import android.widget.ListView;
import java.util.List;
import java.util.concurrent.Callable;

/** Drives the app's screens as a user does: from its start, by taps and typing. */
public class Screens {
    /** The intent of the screen opened last by follow. */
    public static Intent lastIntent;

    /** Lets the app's background work and the main thread's messages run for a while. */
    public static void settle() {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the app as Android does and returns its main screen, showing its box page. */
    public static MainActivity startApp() throws Exception {
        return (MainActivity) boxPage();
    }

    /** Opens the screen that the given activity started last, with the intent it set. */
    public static <T extends Activity> T follow(Activity from, Class<T> type) {
        return followFrom(from, type);
    }

    static <T extends Activity> T followFrom(Activity from, Class<T> type) {
        settle();
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            next = shadowOf(from.getApplication()).getNextStartedActivity();
        }
        assertNotNull(type.getSimpleName() + " is started", next);
        lastIntent = next;
        org.junit.Assert.assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** The main screen of the app started last. */
    public static MainActivity main;

    /** Starts the app and opens the login screen from the main screen's box page, as a user does when signed out. */
    public static LoginActivity openLogin() throws Exception {
        main = startApp();
        return openFromMain(R.id.box_btn_login, LoginActivity.class);
    }

    /** Taps a button of the main screen's box page and opens the screen it starts. */
    public static <T extends Activity> T openFromMain(int button, Class<T> type) {
        tap(main, button);
        T screen = followFrom(main, type);
        fromMain = lastIntent;
        return screen;
    }

    /** The intent the main screen opened its last screen with. */
    public static Intent fromMain;

    /** Hands the result of a closed screen back to the main screen that opened it; the box page's texts after. */
    public static java.util.List<String> backToMain(Activity closed) {
        shadowOf(main).receiveResult(fromMain, shadowOf(closed).getResultCode(), shadowOf(closed).getResultIntent());
        settle();
        return Host.texts(main.findViewById(R.id.fragment_container));
    }

    /** The view of a pager screen's page (its fragments list). */
    public static View page(java.util.List fragments, int position) {
        return ((Fragment) fragments.get(position)).getView();
    }

    public static void type(View v, int id, String text) {
        ((EditText) v.findViewById(id)).setText(text);
    }

    public static void tap(View v, int id) {
        v.findViewById(id).performClick();
        settle();
    }

    public static void type(Activity a, int id, String text) {
        type(a.getWindow().getDecorView(), id, text);
    }

    public static void tap(Activity a, int id) {
        tap(a.getWindow().getDecorView(), id);
    }

    /** The message of the dialog shown last, after tapping its given button (or none). */
    public static String dialogMessage(int buttonId) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("a dialog is shown", d);
        String message = ((TextView) d.findViewById(R.id.msgTextV)).getText().toString();
        if (buttonId != 0) {
            d.findViewById(buttonId).performClick();
            settle();
        }
        return message;
    }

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
