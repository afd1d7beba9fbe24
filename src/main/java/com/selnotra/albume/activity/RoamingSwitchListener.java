/*
 * Handles the roaming switch on the bound-box settings screen. Opening sets the switch on and
 * stores "open" under the Roaming key; closing sets it off and stores "close".
 */
package com.selnotra.albume.activity;

import com.selnotra.albume.model.Preference;
import com.selnotra.albume.model.Preference.SharedPreferencesKey;

class RoamingSwitchListener implements
    com.selnotra.albume.widget.view.button.SwitchButtonListener
{
    
    final BoxBindedSetActivity activity;
    
    RoamingSwitchListener(final BoxBindedSetActivity activity)
    {
        super();
        this.activity = activity;
    }
    
    @Override
    public void onOpen()
    {
        // The switch is set before the stored string is written, on both open and close.
        activity.roamingSwitch.setState(true);
        Preference.putString(SharedPreferencesKey.Roaming, "open");
    }
    
    @Override
    public void onClose()
    {
        activity.roamingSwitch.setState(false);
        Preference.putString(SharedPreferencesKey.Roaming, "close");
    }
}
