// Stand-in for the openxu chart library's BarVerticalChart: draws groups of vertical bars with a value axis, x labels and a colour key.
package com.openxu.cview.chart.barchart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.openxu.cview.chart.bean.BarBean;

import java.util.ArrayList;
import java.util.List;

public class BarVerticalChart extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private List<List<BarBean>> data = new ArrayList<>();
    private List<String> labels = new ArrayList<>();
    private int[] barColor = {Color.parseColor("#025FD8")};
    private int barNum = 1;
    private int barSpace;
    private int barItemSpace;
    private int yMarkNum = 5;
    private boolean loading;

    public BarVerticalChart(Context context) {
        this(context, null);
    }

    public BarVerticalChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        barItemSpace = (int) (10 * density);
    }

    public void setBarNum(int barNum) { this.barNum = Math.max(1, barNum); }

    public void setBarSpace(int barSpace) { this.barSpace = barSpace; }

    public void setBarItemSpace(int barItemSpace) { this.barItemSpace = barItemSpace; }

    public void setBarColor(int[] barColor) { this.barColor = barColor; }

    public void setYMARK_NUM(int num) { yMarkNum = Math.max(1, num); }

    public void setDebug(boolean debug) {
    }

    public void setShowEnd(boolean showEnd) {
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        invalidate();
    }

    public void setData(List<List<BarBean>> data, List<String> labels) {
        this.data = data == null ? new ArrayList<List<BarBean>>() : data;
        this.labels = labels == null ? new ArrayList<String>() : labels;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float text = 11 * density;
        paint.setTextSize(text);
        if (loading || data.isEmpty()) {
            paint.setColor(Color.GRAY);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(loading ? "加载中..." : "暂无数据", getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        float max = 0;
        for (List<BarBean> group : data) for (BarBean bar : group) max = Math.max(max, bar.getValue());
        if (max <= 0) max = 1;
        float left = getPaddingLeft() + 44 * density;
        float top = getPaddingTop() + text * 2.5f;
        float right = getWidth() - getPaddingRight() - 8 * density;
        float bottom = getHeight() - getPaddingBottom() - text * 2;
        paint.setTextAlign(Paint.Align.RIGHT);
        for (int i = 0; i <= yMarkNum; i++) {
            float value = max * i / yMarkNum;
            float y = bottom - (bottom - top) * i / yMarkNum;
            paint.setColor(Color.LTGRAY);
            canvas.drawLine(left, y, right, y, paint);
            paint.setColor(Color.DKGRAY);
            canvas.drawText(value == (int) value ? String.valueOf((int) value) : String.format("%.1f", value),
                    left - 4 * density, y + text / 3, paint);
        }
        float groupWidth = (right - left) / data.size();
        float barWidth = Math.max(1, (groupWidth - barItemSpace - barSpace * (barNum - 1)) / barNum);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int g = 0; g < data.size(); g++) {
            List<BarBean> group = data.get(g);
            float x = left + g * groupWidth + barItemSpace / 2f;
            for (int b = 0; b < group.size() && b < barNum; b++) {
                float h = group.get(b).getValue() / max * (bottom - top);
                paint.setColor(barColor[b % barColor.length]);
                canvas.drawRect(x, bottom - h, x + barWidth, bottom, paint);
                x += barWidth + barSpace;
            }
            if (g < labels.size()) {
                paint.setColor(Color.DKGRAY);
                canvas.drawText(String.valueOf(labels.get(g)), left + (g + 0.5f) * groupWidth, bottom + text * 1.5f, paint);
            }
        }
        // colour key from the names of the first group's bars
        paint.setTextAlign(Paint.Align.LEFT);
        float x = left;
        List<BarBean> first = data.get(0);
        for (int b = 0; b < first.size() && b < barNum; b++) {
            paint.setColor(barColor[b % barColor.length]);
            canvas.drawRect(x, text * 0.5f, x + text, text * 1.5f, paint);
            paint.setColor(Color.DKGRAY);
            String name = String.valueOf(first.get(b).getName());
            canvas.drawText(name, x + text * 1.4f, text * 1.4f, paint);
            x += text * 2.4f + paint.measureText(name);
        }
    }
}
