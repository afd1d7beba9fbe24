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
        Host.registerMedia();
        java.util.List<Activity> screens = Host.launch();
        MainActivity main = (MainActivity) screens.get(screens.size() - 1);
        tap(main, R.id.bt_box);
        return main;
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
}
