// Stand-in for Android-PickerView 4.x's TimePickerView: wheels for the chosen date/time fields, starting at now; submit reports the date.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final OnTimeSelectListener listener;
    private final NumberPicker[] pickers = new NumberPicker[6];
    private final Calendar calendar = Calendar.getInstance();

    public TimePickerView(PickerOptions options, OnTimeSelectListener listener) {
        super(options);
        this.listener = listener;
        int[][] ranges = {{1900, 2100}, {1, 12}, {1, 31}, {0, 23}, {0, 59}, {0, 59}};
        for (int i = 0; i < 6; i++) {
            int value = calendar.get(FIELDS[i]) + (i == 1 ? 1 : 0);
            pickers[i] = wheel(ranges[i][0], ranges[i][1], value);
            if (i < options.type.length && options.type[i]) {
                wheels.addView(pickers[i]);
                // A null label adds no text here, whereas the library's wheels fall back to their
                // built-in unit words.
                if (options.labels[i] != null) {
                    TextView label = new TextView(options.context);
                    label.setText(options.labels[i]);
                    label.setTextColor(options.textColorCenter);
                    wheels.addView(label);
                }
            }
        }
        NumberPicker.OnValueChangeListener days = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDays();
            }
        };
        pickers[0].setOnValueChangedListener(days);
        pickers[1].setOnValueChangedListener(days);
        updateDays();
    }

    private void updateDays() {
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(pickers[0].getValue(), pickers[1].getValue() - 1, 1);
        pickers[2].setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    @Override
    protected void returnData(View submit) {
        Calendar chosen = Calendar.getInstance();
        chosen.clear();
        for (int i = 0; i < 6; i++) {
            chosen.set(FIELDS[i], pickers[i].getValue() - (i == 1 ? 1 : 0));
        }
        if (listener != null) listener.onTimeSelect(chosen.getTime(), submit);
    }
}
