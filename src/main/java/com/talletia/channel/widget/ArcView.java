/*
 * Draws a ring chart of the goods types' sales. setData copies each type's productTotalPrice into
 * values and asks for a redraw. onDraw sizes a centred ring from the view's smaller side, paints a
 * full grey ring, and then paints one arc per value in turn. Each arc's sweep is its share of the
 * total. Colours are taken by position, so the legend must list the types in the same order as the
 * list passed to setData.
 */
package com.talletia.channel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.talletia.channel.bean.ServiceGoodsTypeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A ring of the goods types' shares of the sales (their productTotalPrice), one arc each, in the colours of the
 * legend (ArcTypeAdapter) by position; a grey ring while there is nothing sold.
 */
public class ArcView extends View {
    /**
     * There are 14 colours, picked by position modulo 14, so the fifteenth type reuses the first
     * colour.
     */
    private static final int[] COLORS = {Color.parseColor("#009688"), Color.parseColor("#00BCD4"),
            Color.parseColor("#03A9F4"), Color.parseColor("#2196F3"), Color.parseColor("#3F51B5"), Color.parseColor("#673AB7"),
            Color.parseColor("#9C27B0"), Color.parseColor("#E91E63"), Color.parseColor("#F44336"), Color.parseColor("#FF9800"),
            Color.parseColor("#FFC107"), Color.parseColor("#FFEB3B"), Color.parseColor("#CDDC39"), Color.parseColor("#4CAF50")};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final List<Double> values = new ArrayList<>();

    public ArcView(Context context) {
        super(context);
    }

    public ArcView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The previous values are cleared first, so each call replaces the chart rather than adding to
     * it.
     */
    public void setData(List<ServiceGoodsTypeBean> list) {
        values.clear();
        for (ServiceGoodsTypeBean bean : list) {
            values.add(Double.valueOf(bean.getProductTotalPrice()));
        }
        invalidate();
    }

    /** The share (0 to 1) of the type at the position. */
    private double getShare(int position) {
        double total = 0;
        for (double v : values) {
            total += v;
        }
        // A zero total gives every type a share of 0, so every sweep is 0 and only the grey ring
        // is left. Example: values 30 and 10 give shares 0.75 and 0.25.
        return total == 0 ? 0 : values.get(position) / total;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Example: in a 300 by 200 view, the stroke is max(8, 33.3) = 33.3 and the ring is 166.7
        // across. A stroke is drawn half inside and half outside its oval, so subtracting it keeps
        // the ring inside the view.
        float stroke = Math.max(8, Math.min(getWidth(), getHeight()) / 6f);
        float size = Math.min(getWidth(), getHeight()) - stroke;
        oval.set((getWidth() - size) / 2, (getHeight() - size) / 2, (getWidth() + size) / 2, (getHeight() + size) / 2);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.LTGRAY);
        // The grey ring is drawn first so that any part not covered by an arc stays grey.
        canvas.drawArc(oval, 0, 360, false, paint);
        // Angles run clockwise from three o'clock, so -90 starts at the top. With the 0.75 and
        // 0.25 shares, the first arc sweeps 270 degrees and the second sweeps 90 degrees, starting
        // at 180.
        float start = -90;
        for (int i = 0; i < values.size(); i++) {
            float sweep = (float) (360 * getShare(i));
            paint.setColor(COLORS[i % COLORS.length]);
            canvas.drawArc(oval, start, sweep, false, paint);
            start += sweep;
        }
    }
}
