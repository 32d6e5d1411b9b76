// Stand-in for Android-PickerView 4.x's OptionsPickerView: one wheel of the given items; submit reports the chosen index.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final OnOptionsSelectListener listener;
    private NumberPicker picker;

    public OptionsPickerView(PickerOptions options, OnOptionsSelectListener listener) {
        super(options);
        this.listener = listener;
    }

    public void setPicker(List<T> items) {
        wheels.removeAllViews();
        int size = items == null ? 0 : items.size();
        String[] texts = new String[Math.max(1, size)];
        texts[0] = "";
        for (int i = 0; i < size; i++) texts[i] = String.valueOf(items.get(i));
        picker = wheel(0, 0, 0);
        picker.setDisplayedValues(null);
        picker.setMaxValue(texts.length - 1);
        picker.setDisplayedValues(texts);
        picker.setValue(Math.max(0, Math.min(options.option1, texts.length - 1)));
        wheels.addView(picker);
    }

    @Override
    protected void returnData(View submit) {
        // The second and third indexes are always 0 here because only one wheel exists, while the
        // library fills them from its linked columns.
        if (listener != null) listener.onOptionsSelect(picker == null ? 0 : picker.getValue(), 0, 0, submit);
    }
}
