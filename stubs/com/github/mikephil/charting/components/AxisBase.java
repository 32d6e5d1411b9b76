// Stand-in for MPAndroidChart 3.0.x's AxisBase: range, label count, formatter and grid of an axis.
package com.github.mikephil.charting.components;

import android.graphics.DashPathEffect;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public abstract class AxisBase extends ComponentBase {
    private boolean drawAxisLine = true;
    private boolean drawGridLines = true;
    private Float axisMaximum;
    private Float axisMinimum;
    private float granularity;
    private int labelCount = 6;
    private IAxisValueFormatter formatter;
    private DashPathEffect gridDash;
    private float gridLineWidth = 1f;

    public void setDrawAxisLine(boolean draw) { drawAxisLine = draw; }

    public boolean isDrawAxisLineEnabled() { return drawAxisLine; }

    public void setDrawGridLines(boolean draw) { drawGridLines = draw; }

    public boolean isDrawGridLinesEnabled() { return drawGridLines; }

    public void setAxisMaximum(float max) { axisMaximum = max; }

    public void setAxisMinimum(float min) { axisMinimum = min; }

    /** The fixed maximum, or the given data maximum when none was set. */
    public float getAxisMaximum(float dataMax) { return axisMaximum != null ? axisMaximum : dataMax; }

    public float getAxisMinimum(float dataMin) { return axisMinimum != null ? axisMinimum : dataMin; }

    public void setGranularity(float granularity) { this.granularity = granularity; }

    public float getGranularity() { return granularity; }

    /**
     * force is ignored: labels always split the range into equal steps, while the library without
     * force rounds to readable intervals.
     */
    public void setLabelCount(int count, boolean force) { labelCount = Math.max(2, Math.min(count, 25)); }

    public int getLabelCount() { return labelCount; }

    public void setValueFormatter(IAxisValueFormatter formatter) { this.formatter = formatter; }

    public String getFormattedLabel(float value) {
        if (formatter != null) return formatter.getFormattedValue(value, this);
        return value == (long) value ? String.valueOf((long) value) : String.valueOf(value);
    }

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        gridDash = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public DashPathEffect getGridDashPathEffect() { return gridDash; }

    public void setGridLineWidth(float width) { gridLineWidth = width; }

    public float getGridLineWidth() { return gridLineWidth; }

    public void removeAllLimitLines() {
    }
}
