/*
 * Each addItem call appends three cells to the same horizontal row, so calling it twice puts six
 * cells side by side. The name takes the spare width and stays on one line, while count and price
 * wrap their content.
 */
package com.solvirio.salesman.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One line of an order's dishes: the name, the count ("2份 x ") and the price, side by side.
 */
public class MenuData extends LinearLayout {

    public MenuData(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public void addItem(String name, String count, String price) {
        // A width of 0 with weight 1 lets the name fill whatever count and price leave over.
        addView(cell(name, 1, Gravity.START), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(cell(count, 0, Gravity.END), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(cell(price, 0, Gravity.END), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private TextView cell(String text, int lines, int gravity) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setGravity(gravity);
        tv.setTextColor(0xff333333);
        // lines acts only as a flag: any positive value makes the cell single-line, and 0 leaves
        // it free to wrap.
        if (lines > 0) {
            tv.setSingleLine(true);
        }
        return tv;
    }
}
