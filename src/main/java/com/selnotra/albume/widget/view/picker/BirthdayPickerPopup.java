package com.selnotra.albume.widget.view.picker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selnotra.albume.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Locale;

/**
 * 从底部弹出的年月日选择器。选中的日期以本地长日期格式写入 target；
 * everyYear 为 true 时年份可选“每年”，以 4000 年表示，显示为 R.string.every
 */
public class BirthdayPickerPopup extends PopupWindow implements View.OnClickListener, NumberPicker.OnValueChangeListener {

    static final int EVERY_YEAR = 4000;
    static final int FIRST_YEAR = 1900;

    private final Context context;
    private final TextView target;
    private final boolean everyYear;
    private final int lastYear;
    private final NumberPicker yearPicker, monthPicker, dayPicker;

    public BirthdayPickerPopup(Context context, String text, TextView target, boolean everyYear) {
        super(context);
        this.context = context;
        this.target = target;
        this.everyYear = everyYear;
        Calendar calendar = Calendar.getInstance();
        lastYear = everyYear ? calendar.get(Calendar.YEAR) + 50 : calendar.get(Calendar.YEAR);
        if (text != null && text.trim().length() > 0) {
            try {
                String every = context.getString(R.string.every);
                calendar.setTime(getFormat().parse(text.trim().replace(every, String.valueOf(EVERY_YEAR))));
            } catch (ParseException e) {
                // keep today
            }
        }

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout pickers = new LinearLayout(context);
        yearPicker = addPicker(pickers);
        monthPicker = addPicker(pickers);
        dayPicker = addPicker(pickers);
        root.addView(pickers);
        Button okButton = new Button(context);
        okButton.setText(android.R.string.ok);
        okButton.setOnClickListener(this);
        root.addView(okButton);

        int years = lastYear - FIRST_YEAR + 1;
        String[] yearNames = new String[everyYear ? years + 1 : years];
        for (int i = 0; i < years; i++) {
            yearNames[i] = String.valueOf(FIRST_YEAR + i);
        }
        if (everyYear) {
            yearNames[years] = context.getString(R.string.every);
        }
        yearPicker.setMinValue(0);
        yearPicker.setMaxValue(yearNames.length - 1);
        yearPicker.setDisplayedValues(yearNames);
        int year = calendar.get(Calendar.YEAR);
        if (everyYear && year == EVERY_YEAR) {
            yearPicker.setValue(years);
        } else {
            yearPicker.setValue(Math.max(0, Math.min(year - FIRST_YEAR, years - 1)));
        }
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        monthPicker.setValue(calendar.get(Calendar.MONTH) + 1);
        dayPicker.setMinValue(1);
        updateDays();
        dayPicker.setValue(calendar.get(Calendar.DAY_OF_MONTH));

        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private NumberPicker addPicker(LinearLayout parent) {
        NumberPicker picker = new NumberPicker(context);
        picker.setOnValueChangedListener(this);
        parent.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private static DateFormat getFormat() {
        return DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault());
    }

    private int getYear() {
        int index = yearPicker.getValue();
        return everyYear && index == lastYear - FIRST_YEAR + 1 ? EVERY_YEAR : FIRST_YEAR + index;
    }

    /** 日的范围随所选年月变化 */
    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(getYear(), monthPicker.getValue() - 1, 1);
        dayPicker.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        if (picker != dayPicker) {
            updateDays();
        }
    }

    /** 确定：把所选日期写入 target 并关闭 */
    @Override
    public void onClick(View v) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(getYear(), monthPicker.getValue() - 1, dayPicker.getValue());
        String text = getFormat().format(calendar.getTime());
        if (getYear() == EVERY_YEAR) {
            text = text.replace(String.valueOf(EVERY_YEAR), context.getString(R.string.every));
        }
        target.setText(text);
        dismiss();
    }
}
