/*
 * Stands for the wheel widget's text adapter (outside code): the texts a WheelView turns through; the widest
 * length is not needed, as the platform picker under the wheel measures its texts itself.
 */
package com.solvirio.salesman.widget.WheelView;

import java.util.List;

public class StringWheelAdapter {
    private final List<String> items;

    public StringWheelAdapter(List<String> items, int length) {
        this.items = items;
    }

    public int getItemsCount() {
        return items.size();
    }

    public String getItem(int index) {
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }
}
