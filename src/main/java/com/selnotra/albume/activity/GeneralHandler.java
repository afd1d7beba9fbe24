/*
 * Handles the general screen's info message on the UI thread. It closes the loading dialog, shows
 * the stored box serial number and sets the capacity label from msg.what.
 */
package com.selnotra.albume.activity;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;

import com.selnotra.albume.model.Preference;
import com.selnotra.albume.model.Preference.SharedPreferencesKey;

class GeneralHandler extends Handler
{
    
    final BoxGeneralActivity activity;
    
    private final Dialog     dialog;
    
    GeneralHandler(final BoxGeneralActivity activity, final Dialog dialog)
    {
        super();
        this.activity = activity;
        this.dialog = dialog;
    }
    
    @Override
    public void handleMessage(Message msg)
    {
        if (dialog.isShowing())
            dialog.dismiss();
        
        activity.serialNumView
            .setText(Preference.getString(SharedPreferencesKey.BoxSN));
        // what 0 shows "2T" and 1 shows "1T". Any other value leaves the label unchanged.
        switch (msg.what)
        {
            case 0:
                activity.raidTypeView.setText("2T");
                break;
            case 1:
                activity.raidTypeView.setText("1T");
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
