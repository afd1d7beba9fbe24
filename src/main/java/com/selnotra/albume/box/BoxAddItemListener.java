/*
 * Turns a tap in the add-box list dialog into a fragment action. The tapped index comes from the
 * bundle's "position" key: item 0 starts a UTF-8 QR scan, item 1 shares the user's link, and any
 * other index does nothing.
 */
package com.selnotra.albume.box;

import android.app.Dialog;
import android.os.Bundle;

import com.selnotra.albume.widget.dialog.DialogButtonListener;

class BoxAddItemListener implements DialogButtonListener {
    final BoxDetailFragment fragment;
    
    BoxAddItemListener(BoxDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onButtonClick(Dialog dialog, Bundle bundle) {
        int position = bundle.getInt("position");
        switch (position) {
            case 0:
                fragment.startScan("UTF-8");
                break;
            case 1:
                fragment.shareBox();
                break;
        }
    }
}
