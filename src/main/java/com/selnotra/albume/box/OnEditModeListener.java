/*
 * Callback told when an edit mode is switched on or off.
 */
package com.selnotra.albume.box;

public interface OnEditModeListener {
    void onEditModeChanged(boolean editMode);
}
