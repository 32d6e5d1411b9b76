package com.solvirio.salesman.widget.WheelView;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * A wheel that picks one of its adapter's texts (the platform's number picker showing the texts); the label follows
 * the value shown, the item size and colour are the wheel's, the value ones are kept for the chosen text.
 */
public class WheelView extends NumberPicker {
    private StringWheelAdapter adapter;
    private String label = "";

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(StringWheelAdapter adapter) {
        this.adapter = adapter;
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(0, adapter.getItemsCount() - 1));
        showTexts();
    }

    public StringWheelAdapter getAdapter() {
        return adapter;
    }

    public void setCyclic(boolean cyclic) {
        setWrapSelectorWheel(cyclic);
    }

    public void setLabel(String label) {
        this.label = label == null ? "" : label;
        showTexts();
    }

    public void setItemTextSize(int size) {
        if (Build.VERSION.SDK_INT >= 29) {
            setTextSize(size);
        }
    }

    public void setValueTextSize(int size) {
        setItemTextSize(size);
    }

    public void setItemTextColor(int color) {
    }

    public void setValueTextColor(int color) {
        if (Build.VERSION.SDK_INT >= 29) {
            setTextColor(color);
        }
    }

    public void setCurrentItem(int index) {
        setValue(index);
    }

    public int getCurrentItem() {
        return getValue();
    }

    private void showTexts() {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        String[] texts = new String[adapter.getItemsCount()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = adapter.getItem(i) + label;
        }
        setDisplayedValues(texts);
    }
}
