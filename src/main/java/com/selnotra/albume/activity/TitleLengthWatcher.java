/*
 * Keeps the character counter of the title editor in step with the text, shown as "length/max".
 */
package com.selnotra.albume.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.selnotra.albume.R;

class TitleLengthWatcher implements TextWatcher {
    final PrintEditTitleAndContentActivity activity;

    TitleLengthWatcher(PrintEditTitleAndContentActivity activity) {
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
        // Counts UTF-16 chars, so some characters count as two.
        int len = s.toString().length();
        activity.textNumView.setText(len + "/" + activity.maxLength);

        // The counter turns red only at exactly the maximum. For example, with max 20, "20/20" is
        // red and "19/20" is dark.
        if (len == activity.maxLength) {
            activity.textNumView.setTextColor(activity.getResources().getColor(R.color.red));
        } else {
            activity.textNumView.setTextColor(activity.getResources().getColor(R.color.dark));
        }
    }
}
