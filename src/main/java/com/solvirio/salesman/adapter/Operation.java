/*
 * A three-row wheel picker. refresh() rebuilds the rows around currentItem from the adapter.
 * setCurrentItem() keeps the index in range, wrapping it round when cyclic or clamping it
 * otherwise. onTouchEvent turns vertical drag distance into whole steps and tells the scrolling
 * listeners when a touch starts and ends. Any change of adapter, cyclic mode or item rebuilds the
 * rows.
 */
package com.solvirio.salesman.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel picker: shows the current item of its WheelViewAdapter between its neighbours; dragging up or down moves
 * one item per row height dragged (round the ends when cyclic) and tells the scrolling listeners when a drag starts
 * and when it ends.
 */
public class Operation extends LinearLayout {
    /**
     * Rows on show: the current item with one neighbour above and one below.
     */
    private static final int VISIBLE = 3;
    private WheelViewAdapter adapter;
    private boolean cyclic;
    private int currentItem;
    /**
     * Y of the last point a whole step was counted from, so leftover drag carries into the next
     * move.
     */
    private float lastY;
    private final List<OnWheelScrollListeners> scrollingListeners = new ArrayList<>();

    public Operation(Context context) {
        this(context, null);
    }

    public Operation(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        this.adapter = adapter;
        // A new adapter always starts at its first item.
        currentItem = 0;
        refresh();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        refresh();
    }

    public void addScrollingListener(OnWheelScrollListeners listener) {
        scrollingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        // With no adapter or no items the index is left as it is.
        if (count == 0) {
            return;
        }
        // Cyclic wraps, non-cyclic clamps. With 5 items, cyclic -1 gives ((-1 % 5) + 5) % 5 = 4;
        // non-cyclic 7 gives min(4, 7) = 4.
        currentItem = cyclic ? ((index % count) + count) % count : Math.max(0, Math.min(count - 1, index));
        refresh();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // One row is a third of the height, kept at least 1 so the step division below never
        // divides by zero before layout.
        int row = Math.max(1, getHeight() / VISIBLE);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Iterates a copy so a listener may add or remove listeners during the callback.
                for (OnWheelScrollListeners l : new ArrayList<>(scrollingListeners)) {
                    l.onScrollingStarted(this);
                }
                // Returning true on down is what makes the view get the move and up events that
                // follow.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Dragging up gives positive steps, toward later items, truncated to whole rows.
                // With a 300 px height the row is 100; from lastY 500 to y 340 that is 1 step, and
                // lastY becomes 400.
                int steps = (int) ((lastY - event.getY()) / row);
                if (steps != 0) {
                    lastY -= steps * row;
                    setCurrentItem(currentItem + steps);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                for (OnWheelScrollListeners l : new ArrayList<>(scrollingListeners)) {
                    l.onScrollingFinished(this);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void refresh() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        int count = adapter.getItemsCount();
        // Walks currentItem - 1 to currentItem + 1; without cyclic, indexes outside 0 to count - 1
        // become empty rows.
        for (int i = currentItem - VISIBLE / 2; i <= currentItem + VISIBLE / 2; i++) {
            int index = cyclic && count > 0 ? ((i % count) + count) % count : i;
            android.view.View item = index >= 0 && index < count ? adapter.getItem(index, null, this) : adapter.getEmptyItem(null, this);
            // Only text rows are coloured: the current item black, its neighbours grey.
            if (item instanceof TextView) {
                ((TextView) item).setTextColor(i == currentItem ? Color.BLACK : Color.GRAY);
            }
            // Height 0 with weight 1 gives each of the three rows an equal third of the view.
            addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        }
    }
}
