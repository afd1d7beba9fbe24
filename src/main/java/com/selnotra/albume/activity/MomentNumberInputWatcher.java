/*
 * Caps the day count typed into the activity's afterDayEdit field at maxValue, showing the same
 * tip as the before-day field and resetting the text to the maximum. afterTextChanged clamps with
 * a toast and moves the cursor. onTextChanged clamps silently once the edit starts past index 1.
 */
package com.selnotra.albume.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.selnotra.albume.R;

/**
 * 回忆天数输入监听类
 */
class MomentNumberInputWatcher implements TextWatcher {
    final AddAndEidtMomentActivity activity;

    private int minValue = 0;  //最小天数
    private int maxValue = 10; //最大天数

    MomentNumberInputWatcher(AddAndEidtMomentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {

        if (s != null && !s.equals("") && minValue != -1 && maxValue != -1) {
            //检测用户输入的天数是否超过了最大值，如果超过了，自动修改为最大值，并弹出提示
            int day = 0;
            // Non-numeric text leaves day at 0, which is never above maxValue, so such input is
            // left as it is.
            try {
                day = Integer.parseInt(s.toString());
            } catch (NumberFormatException e) {

            }

            if (day > maxValue) {
                Toast.makeText(activity.getBaseContext(), R.string.day_number_morethan_tip, Toast.LENGTH_SHORT).show();
                activity.afterDayEdit.setText(String.valueOf(maxValue));
                // The cursor goes to the end of the replaced text; for example, "15" becomes "10"
                // with the cursor after the 0.
                activity.afterDayEdit.setSelection(activity.afterDayEdit.getText().length());
            }

        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only edits that begin at offset 2 or later reach this check. Shorter inputs such as "9"
        // or "10" are handled only by afterTextChanged.
        if (start > 1 && minValue != -1 && maxValue != -1) {

            int day = Integer.parseInt(s.toString());
            if (day > maxValue)
                activity.afterDayEdit.setText(String.valueOf(maxValue));
            else if (day < minValue)
                String.valueOf(minValue);
        }
    }
}
