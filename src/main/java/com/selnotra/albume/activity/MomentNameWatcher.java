package com.selnotra.albume.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/** Hides the warning mark once the field has a value again. */
class MomentNameWatcher implements TextWatcher {
    final AddAndEidtMomentActivity activity;

    MomentNameWatcher(AddAndEidtMomentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.toString().trim().length() > 0) {
            activity.nameWarning.setVisibility(View.GONE);
        }
    }
}
