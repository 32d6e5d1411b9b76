package com.talletia.channel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A dial of a completion rate: a grey 270-degree track with the completed part (the status, 1 = all)
 * drawn over it in green, or red while under a half.
 */
public class DialChartView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float currentStatus;

    public DialChartView(Context context) {
        super(context);
    }

    public DialChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The completed part, 0 to 1 (more is drawn as a full dial). */
    public void setCurrentStatus(float currentStatus) {
        this.currentStatus = currentStatus;
    }

    public float getCurrentStatus() {
        return currentStatus;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(width / 2, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = Math.max(6, getHeight() / 12f);
        float size = Math.min(getWidth(), getHeight()) - stroke;
        oval.set((getWidth() - size) / 2, stroke / 2, (getWidth() + size) / 2, stroke / 2 + size);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(oval, 135, 270, false, paint);
        paint.setColor(currentStatus < 0.5f ? Color.rgb(230, 60, 60) : Color.rgb(60, 170, 90));
        canvas.drawArc(oval, 135, 270 * Math.max(0, Math.min(1, currentStatus)), false, paint);
    }
}
