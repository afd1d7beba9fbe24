package com.selnotra.albume.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.selnotra.albume.R;
import com.selnotra.albume.widget.dialog.DialogButtonListener;
import com.selnotra.albume.widget.dialog.DialogHelper;
import com.selnotra.albume.widget.dialog.SimpleDialogBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DialogHelperTest {

    Dialog clicked;

    @Test
    public void simpleDialogShowsMessageAndHandsTheButtonClickOn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Dialog dialog = new SimpleDialogBuilder(activity).setMessage("Delete?")
                .setPositiveButton("OK", new DialogButtonListener() {
                    public void onButtonClick(Dialog d, Bundle bundle) {
                        clicked = d;
                        DialogHelper.dismissDialog(d);
                    }
                }).show();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());
        assertEquals("Delete?", ((TextView) dialog.findViewById(R.id.msgTextV)).getText().toString());
        dialog.findViewById(R.id.positiveBtn).performClick();
        assertEquals(dialog, clicked);
        assertFalse(dialog.isShowing());
        DialogHelper.dismissDialog(null);
    }
}
