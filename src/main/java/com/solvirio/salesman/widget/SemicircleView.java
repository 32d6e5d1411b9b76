/*
 * Draws a half-circle gauge sized from its width: onMeasure asks for half the width plus one
 * stroke as height, and onDraw fits a circle whose bottom sits on the view's bottom edge. It
 * paints the whole upper half in light grey, then the progress share in colour over it, and the
 * percentage above the centre. setProgress clamps the value and requests the redraw.
 */
package com.solvirio.salesman.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A half-circle gauge: a grey arc with the progress (0-100) drawn over it in colour and the
 * percentage in the middle.
 */
public class SemicircleView extends View {

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final float strokeWidth;
    private int progress;

    public SemicircleView(Context context) {
        this(context, null);
    }

    public SemicircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // The stroke is 10 dp, e.g. 20 px at density 2; onMeasure and onDraw both use it to leave
        // room for the thick line.
        strokeWidth = 10 * density;
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(strokeWidth);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(20 * density);
        textPaint.setColor(Color.DKGRAY);
    }

    public void setProgress(int progress) {
        // Out-of-range values are clamped, e.g. 150 shows 100% and -5 shows 0%.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(width / 2 + (int) strokeWidth, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = strokeWidth / 2;
        // Half the stroke is taken off the radius so the line stays inside the view: width 400,
        // height 220 and stroke 20 give min(200, 200) - 10 = 190, with the centre at (200, 210).
        float radius = Math.min(getWidth() / 2f, getHeight() - strokeWidth) - half;
        float cx = getWidth() / 2f;
        float cy = getHeight() - half;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        arcPaint.setColor(Color.LTGRAY);
        canvas.drawArc(oval, 180, 180, false, arcPaint);
        arcPaint.setColor(Color.parseColor("#1A81C7"));
        // The sweep is a share of 180 degrees, e.g. progress 50 sweeps 90 degrees, from the left
        // end to the top.
        canvas.drawArc(oval, 180, 180 * progress / 100f, false, arcPaint);
        canvas.drawText(progress + "%", cx, cy - half, textPaint);
    }
}
