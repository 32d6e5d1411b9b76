// Stand-in for MPAndroidChart 3.0.x's PieChart: draws each entry as a slice with its value, and a legend of slice labels below.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.List;

public class PieChart extends Chart<PieData> {
    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean drawEntryLabels = true;
    private boolean usePercentValues;
    private boolean drawHole = true;
    private int holeColor = Color.WHITE;
    private float rotationAngle = 270f;
    private int entryLabelColor = Color.WHITE;
    private float entryLabelTextSize = 13f;

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawEntryLabels(boolean draw) { drawEntryLabels = draw; }

    public void setUsePercentValues(boolean percent) { usePercentValues = percent; }

    public void setDrawHoleEnabled(boolean draw) { drawHole = draw; }

    public void setHoleColor(int color) { holeColor = color; }

    /**
     * The transparent circle setters are ignored, so no translucent ring is drawn around the hole
     * as the library does.
     */
    public void setTransparentCircleColor(int color) {
    }

    public void setTransparentCircleAlpha(int alpha) {
    }

    public void setTransparentCircleRadius(float percent) {
    }

    public void setDrawCenterText(boolean draw) {
    }

    public void setRotationAngle(float angle) { rotationAngle = angle; }

    /**
     * Ignored, and this stub has no touch handling, whereas the library lets the user spin the
     * pie.
     */
    public void setRotationEnabled(boolean enabled) {
    }

    public void setEntryLabelColor(int color) { entryLabelColor = color; }

    public void setEntryLabelTextSize(float size) { entryLabelTextSize = size; }

    @Override
    protected boolean hasValues() {
        return !data.getDataSet().getValues().isEmpty();
    }

    @Override
    protected void drawChart(Canvas canvas) {
        PieDataSet set = data.getDataSet();
        List<PieEntry> entries = set.getValues();
        float total = 0;
        for (PieEntry e : entries) total += Math.abs(e.getValue());
        if (total == 0) total = 1;
        float legendHeight = legend.isEnabled() ? legendHeight(entries) : 0;
        float w = getWidth() - extraOffsets[0] - extraOffsets[2];
        float h = getHeight() - extraOffsets[1] - extraOffsets[3] - legendHeight;
        float radius = Math.max(0, Math.min(w, h) / 2 - 8 * density);
        float cx = extraOffsets[0] + w / 2, cy = extraOffsets[1] + h / 2;
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        float angle = rotationAngle;
        textPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < entries.size(); i++) {
            PieEntry e = entries.get(i);
            float sweep = Math.abs(e.getValue()) / total * 360f * phaseY;
            slicePaint.setColor(set.getColor(i));
            float gap = entries.size() > 1 ? Math.min(set.getSliceSpace(), sweep / 2) : 0;
            canvas.drawArc(oval, angle + gap / 2, Math.max(0, sweep - gap), true, slicePaint);
            double mid = Math.toRadians(angle + sweep / 2);
            float tx = cx + (float) Math.cos(mid) * radius * 0.65f, ty = cy + (float) Math.sin(mid) * radius * 0.65f;
            if (set.isDrawValuesEnabled()) {
                float value = usePercentValues ? Math.abs(e.getValue()) / total * 100f : e.getValue();
                textPaint.setColor(data.getValueTextColor());
                textPaint.setTextSize(data.getValueTextSize() * density);
                // The " %" suffix is added by this stub itself; the library only passes the
                // percentage to the formatter, which supplies any sign.
                canvas.drawText(data.getValueFormatter().getFormattedValue(value) + (usePercentValues ? " %" : ""), tx, ty, textPaint);
            }
            if (drawEntryLabels && e.getLabel() != null) {
                textPaint.setColor(entryLabelColor);
                textPaint.setTextSize(entryLabelTextSize * density);
                canvas.drawText(e.getLabel(), tx, ty + textPaint.getTextSize(), textPaint);
            }
            angle += sweep;
        }
        if (drawHole) {
            slicePaint.setColor(holeColor);
            canvas.drawCircle(cx, cy, radius * 0.5f, slicePaint);
        }
        if (legend.isEnabled()) drawLegend(canvas, entries, set, getHeight() - legendHeight);
    }

    private float legendHeight(List<PieEntry> entries) {
        textPaint.setTextSize(legend.getTextSize() * density);
        return rows(entries, getWidth()) * (textPaint.getTextSize() + legend.getYEntrySpace() * density) + legend.getYOffset() * density;
    }

    private int rows(List<PieEntry> entries, float width) {
        int rows = 1;
        float x = 0;
        for (PieEntry e : entries) {
            float item = itemWidth(e);
            if (x + item > width && x > 0) {
                rows++;
                x = 0;
            }
            x += item;
        }
        return legend.getOrientation() == Legend.LegendOrientation.VERTICAL ? entries.size() : rows;
    }

    private float itemWidth(PieEntry e) {
        return textPaint.getTextSize() * 1.4f + textPaint.measureText(String.valueOf(e.getLabel())) + legend.getXEntrySpace() * density;
    }

    private void drawLegend(Canvas canvas, List<PieEntry> entries, PieDataSet set, float topY) {
        textPaint.setTextSize(legend.getTextSize() * density);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setColor(legend.getTextColor());
        float size = textPaint.getTextSize();
        float lineHeight = size + legend.getYEntrySpace() * density;
        float rowWidth = 0;
        for (PieEntry e : entries) rowWidth += itemWidth(e);
        boolean vertical = legend.getOrientation() == Legend.LegendOrientation.VERTICAL;
        // RIGHT alignment starts at the left edge like LEFT here; the library right-aligns the
        // legend.
        float startX = legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.CENTER && !vertical
                ? Math.max(0, (getWidth() - rowWidth) / 2) : 4 * density;
        float x = startX, y = topY + legend.getYOffset() * density;
        for (int i = 0; i < entries.size(); i++) {
            PieEntry e = entries.get(i);
            float item = itemWidth(e);
            if (vertical || (x + item > getWidth() && x > startX)) {
                if (i > 0) {
                    x = vertical ? startX : 4 * density;
                    y += lineHeight;
                }
            }
            slicePaint.setColor(set.getColor(i));
            canvas.drawRect(x, y, x + size, y + size, slicePaint);
            canvas.drawText(String.valueOf(e.getLabel()), x + size * 1.4f, y + size * 0.85f, textPaint);
            x += item;
        }
    }
}
