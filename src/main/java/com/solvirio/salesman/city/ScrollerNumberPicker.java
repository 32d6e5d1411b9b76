package com.solvirio.salesman.city;

import android.content.Context;
import android.util.AttributeSet;

import com.solvirio.salesman.adapter.AbstractWheelTextAdapter;
import com.solvirio.salesman.adapter.Operation;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of text choices (provinces, cities, districts): the list is set with setData, the shown one with
 * setDefault, and the chosen one read with getSelectedText.
 */
public class ScrollerNumberPicker extends Operation {
    private List<String> data = new ArrayList<>();

    public ScrollerNumberPicker(Context context) {
        this(context, null);
    }

    public ScrollerNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(ArrayList<String> list) {
        data = list == null ? new ArrayList<String>() : list;
        setViewAdapter(new AbstractWheelTextAdapter(getContext()) {
            @Override
            protected CharSequence getItemText(int index) {
                return data.get(index);
            }

            @Override
            public int getItemsCount() {
                return data.size();
            }
        });
    }

    public void setDefault(int index) {
        setCurrentItem(index);
    }

    /** The chosen text, "" when the list is empty. */
    public String getSelectedText() {
        return data.isEmpty() ? "" : data.get(getCurrentItem());
    }
}
