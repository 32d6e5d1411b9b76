/*
 * Stands for a wheel picker widget (outside code): the platform's number picker turning through its adapter's
 * texts (each followed by the label), dragged or flung to a value; the texts above and below in the item size
 * and colour, the chosen one in the value size and colour.
 */
package com.solvirio.salesman.widget.WheelView;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.NumberPicker;

public class WheelView extends NumberPicker {
    private StringWheelAdapter adapter;
    private String label = "";
    private int valueTextSize;
    private Integer valueTextColor;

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

    public void setCyclic(boolean cyclic) {
        setWrapSelectorWheel(cyclic);
    }

    public void setLabel(String label) {
        this.label = label == null ? "" : label;
        showTexts();
    }

    /** Sets the wheel's texts (the picker sets its chosen text with them, so that one is set back). */
    public void setItemTextSize(int size) {
        if (Build.VERSION.SDK_INT >= 29) {
            setTextSize(size);
            showValueStyle();
        }
    }

    public void setValueTextSize(int size) {
        valueTextSize = size;
        showValueStyle();
    }

    public void setItemTextColor(int color) {
        if (Build.VERSION.SDK_INT >= 29) {
            setTextColor(color);
            showValueStyle();
        }
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
        showValueStyle();
    }

    public void setCurrentItem(int index) {
        setValue(index);
    }

    public int getCurrentItem() {
        return getValue();
    }

    /** The chosen text is the picker's text field in the middle. */
    private void showValueStyle() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof EditText) {
                EditText value = (EditText) getChildAt(i);
                if (valueTextSize > 0) {
                    value.setTextSize(TypedValue.COMPLEX_UNIT_PX, valueTextSize);
                }
                if (valueTextColor != null) {
                    value.setTextColor(valueTextColor);
                }
            }
        }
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
