/*
 * Handles the Wi-Fi-only switch on the bound-box settings screen. Opening sets the switch on and
 * stores "open" under the Wifi_Only key; closing sets it off and stores "close".
 */
package com.selnotra.albume.activity;

import com.selnotra.albume.model.Preference;
import com.selnotra.albume.model.Preference.SharedPreferencesKey;

class BoxBindedWifiOnlyListener implements
    com.selnotra.albume.widget.view.button.SwitchButtonListener
{
    
    final BoxBindedSetActivity activity;
    
    BoxBindedWifiOnlyListener(BoxBindedSetActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onOpen()
    {
        // The visible state and the stored string are updated together on every toggle.
        activity.wifiOnlySwitch.setState(true);
        Preference.putString(SharedPreferencesKey.Wifi_Only, "open");
    }
    
    @Override
    public void onClose()
    {
        activity.wifiOnlySwitch.setState(false);
        Preference.putString(SharedPreferencesKey.Wifi_Only, "close");
    }
}
