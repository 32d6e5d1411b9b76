/*
 * Chart marker whose layout must hold a TextView with id tvContent. On each highlight,
 * refreshContent writes the entry's y value before calling the base refreshContent, so any sizing
 * done there sees the new text.
 */
package com.solvirio.salesman.widget;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.solvirio.salesman.R;

import java.text.DecimalFormat;

/**
 * The label over a tapped point of a line chart: the point's value.
 */
public class MyMarkerView extends MarkerView {

    /**
     * At most two decimals, with no trailing zeros, so 12.5 shows as "12.5" and 3.0 as "3".
     */
    private final DecimalFormat format = new DecimalFormat("0.##");
    private final TextView tvContent;

    public MyMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        tvContent = (TextView) findViewById(R.id.tvContent);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        tvContent.setText(format.format(e.getY()));
        super.refreshContent(e, highlight);
    }
}
