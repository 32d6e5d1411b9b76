package com.solvirio.salesman.widget.WheelView;

import java.util.List;

/**
 * The texts a WheelView turns through, and the widest of them in characters.
 */
public class StringWheelAdapter {
    private final List<String> items;
    private final int length;

    public StringWheelAdapter(List<String> items, int length) {
        this.items = items;
        this.length = length;
    }

    public int getItemsCount() {
        return items.size();
    }

    public String getItem(int index) {
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }

    public int getMaximumLength() {
        return length;
    }
}
