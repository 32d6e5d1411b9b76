// Stand-in for MPAndroidChart 3.0.x's LineChart: draws the left axis labels and grid, the x labels and each data set's line; a tap shows the marker over the nearest point.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineChart extends Chart<LineData> {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    /**
     * The right axis keeps its settings but is never drawn here, unlike the library, which draws
     * it unless it is disabled.
     */
    private final YAxis axisRight = new YAxis();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float left, top, right, bottom, xMin, xMax, yMin, yMax;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() { return xAxis; }

    public YAxis getAxisLeft() { return axisLeft; }

    public YAxis getAxisRight() { return axisRight; }

    public void setDrawGridBackground(boolean draw) {
    }

    /**
     * Drag, scale and pinch zoom setters are ignored: this stub never pans or zooms, while the
     * library's touch handling does.
     */
    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    @Override
    protected boolean hasValues() {
        for (ILineDataSet set : data.getDataSets()) {
            if (!set.getValues().isEmpty()) return true;
        }
        return false;
    }

    private void computeBounds() {
        float dxMin = Float.MAX_VALUE, dxMax = -Float.MAX_VALUE, dyMin = Float.MAX_VALUE, dyMax = -Float.MAX_VALUE;
        for (ILineDataSet set : data.getDataSets()) {
            for (Entry e : set.getValues()) {
                dxMin = Math.min(dxMin, e.getX());
                dxMax = Math.max(dxMax, e.getX());
                dyMin = Math.min(dyMin, e.getY());
                dyMax = Math.max(dyMax, e.getY());
            }
        }
        xMin = xAxis.getAxisMinimum(dxMin);
        xMax = xAxis.getAxisMaximum(dxMax);
        yMin = axisLeft.getAxisMinimum(dyMin);
        yMax = axisLeft.getAxisMaximum(dyMax);
        if (xMax <= xMin) xMax = xMin + 1;
        if (yMax <= yMin) yMax = yMin + 1;
        left = getPaddingLeft() + extraOffsets[0] + (axisLeft.isEnabled() ? 40 * density : 8 * density);
        top = getPaddingTop() + extraOffsets[1] + 8 * density;
        right = getWidth() - getPaddingRight() - extraOffsets[2] - 12 * density;
        bottom = getHeight() - getPaddingBottom() - extraOffsets[3] - (xAxis.isEnabled() ? 20 * density : 8 * density);
    }

    private float px(float x) { return left + (x - xMin) / (xMax - xMin) * (right - left); }

    private float py(float y) { return bottom - (y - yMin) / (yMax - yMin) * (bottom - top) * phaseY; }

    @Override
    protected void drawChart(Canvas canvas) {
        computeBounds();
        linePaint.setStyle(Paint.Style.STROKE);
        textPaint.setColor(Color.DKGRAY);
        if (axisLeft.isEnabled()) {
            textPaint.setTextSize(axisLeft.getTextSize() * density);
            textPaint.setTextAlign(Paint.Align.RIGHT);
            int count = axisLeft.getLabelCount();
            for (int i = 0; i < count; i++) {
                float value = yMin + (yMax - yMin) * i / (count - 1);
                float y = bottom - (value - yMin) / (yMax - yMin) * (bottom - top);
                canvas.drawText(axisLeft.getFormattedLabel(value), left - 4 * density, y + textPaint.getTextSize() / 3, textPaint);
                if (axisLeft.isDrawGridLinesEnabled()) {
                    linePaint.setColor(Color.LTGRAY);
                    linePaint.setStrokeWidth(axisLeft.getGridLineWidth());
                    linePaint.setPathEffect(axisLeft.getGridDashPathEffect());
                    canvas.drawLine(left, y, right, y, linePaint);
                }
            }
        }
        if (xAxis.isEnabled()) {
            linePaint.setPathEffect(null);
            linePaint.setColor(Color.GRAY);
            linePaint.setStrokeWidth(density);
            float axisY = xAxis.getPosition() == XAxis.XAxisPosition.TOP ? top : bottom;
            if (xAxis.isDrawAxisLineEnabled()) canvas.drawLine(left, axisY, right, axisY, linePaint);
            textPaint.setTextSize(xAxis.getTextSize() * density);
            textPaint.setTextAlign(Paint.Align.CENTER);
            float step = Math.max(xAxis.getGranularity(), (xMax - xMin) / Math.max(1, xAxis.getLabelCount() - 1));
            if (xAxis.getGranularity() > 0) step = (float) Math.ceil(step / xAxis.getGranularity()) * xAxis.getGranularity();
            for (float x = xMin; x <= xMax + 1e-3f; x += step) {
                float ty = axisY == bottom ? bottom + textPaint.getTextSize() + 4 * density : top - 4 * density;
                canvas.drawText(xAxis.getFormattedLabel(x), px(x), ty, textPaint);
            }
        }
        for (ILineDataSet item : data.getDataSets()) {
            if (!(item instanceof LineDataSet)) continue;
            LineDataSet set = (LineDataSet) item;
            List<Entry> values = set.getValues();
            if (values.isEmpty()) continue;
            Path path = new Path();
            path.moveTo(px(values.get(0).getX()), py(values.get(0).getY()));
            for (int i = 1; i < values.size(); i++) {
                float x0 = px(values.get(i - 1).getX()), y0 = py(values.get(i - 1).getY());
                float x1 = px(values.get(i).getX()), y1 = py(values.get(i).getY());
                if (set.getMode() == LineDataSet.Mode.LINEAR) {
                    path.lineTo(x1, y1);
                } else {
                    float mid = (x0 + x1) / 2;
                    path.cubicTo(mid, y0, mid, y1, x1, y1);
                }
            }
            if (set.isDrawFilledEnabled()) {
                Path fill = new Path(path);
                fill.lineTo(px(values.get(values.size() - 1).getX()), bottom);
                fill.lineTo(px(values.get(0).getX()), bottom);
                fill.close();
                Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                fillPaint.setColor(set.getFillColor());
                fillPaint.setAlpha(85);
                canvas.drawPath(fill, fillPaint);
            }
            linePaint.setColor(set.getColor(0));
            linePaint.setStrokeWidth(set.getLineWidth() * density);
            linePaint.setPathEffect(set.getDashPathEffect());
            canvas.drawPath(path, linePaint);
            if (set.isDrawCirclesEnabled() && set.getCircleRadius() > 0) {
                Paint dot = new Paint(Paint.ANTI_ALIAS_FLAG);
                dot.setColor(set.getCircleColor());
                for (Entry e : values) canvas.drawCircle(px(e.getX()), py(e.getY()), set.getCircleRadius() * density, dot);
            }
            if (set.isDrawValuesEnabled()) {
                textPaint.setTextSize(set.getValueTextSize() * density);
                for (Entry e : values) {
                    canvas.drawText(data.getValueFormatter().getFormattedValue(e.getY()), px(e.getX()), py(e.getY()) - 4 * density, textPaint);
                }
            }
        }
        if (highlight != null && marker != null) {
            Entry e = find(highlight);
            if (e != null) marker.draw(canvas, px(e.getX()), py(e.getY()));
        }
    }

    private Entry find(Highlight h) {
        if (h.getDataSetIndex() >= data.getDataSetCount()) return null;
        for (Entry e : data.getDataSetByIndex(h.getDataSetIndex()).getValues()) {
            if (e.getX() == h.getX() && e.getY() == h.getY()) return e;
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || data == null || !hasValues()) return super.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP && highlightPerTap) {
            computeBounds();
            Entry nearest = null;
            int nearestSet = 0;
            float best = Float.MAX_VALUE;
            for (int i = 0; i < data.getDataSetCount(); i++) {
                for (Entry e : data.getDataSetByIndex(i).getValues()) {
                    float d = Math.abs(px(e.getX()) - event.getX());
                    if (d < best) {
                        best = d;
                        nearest = e;
                        nearestSet = i;
                    }
                }
            }
            Highlight h = new Highlight(nearest.getX(), nearest.getY(), nearestSet);
            if (marker != null) marker.refreshContent(nearest, h);
            highlightValue(h);
            performClick();
        }
        return true;
    }
}
