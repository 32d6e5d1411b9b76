/*
 * Draws the image clipped to a rounded rectangle with 6dp corners. After setBorderColor, it also
 * strokes a 2dp border on the same rectangle. onDraw rebuilds the clip path from the current size
 * every time, so the shape follows size changes.
 */
package com.solvirio.salesman.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView with rounded corners, framed in a border once a border colour is set.
 */
public class RoundedImageView extends ImageView {

    private final Path clip = new Path();
    private final RectF rect = new RectF();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float cornerRadius;
    /**
     * False until setBorderColor is called; once set, it stays on.
     */
    private boolean hasBorder;

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        cornerRadius = 6 * density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * density);
    }

    public void setBorderColor(int color) {
        hasBorder = true;
        borderPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A stroke is centred on its path, so the rectangle is inset by half the stroke width to
        // keep the whole border inside the view; 2dp at density 3 is 6px, giving an inset of 3px.
        float inset = hasBorder ? borderPaint.getStrokeWidth() / 2 : 0;
        rect.set(inset, inset, getWidth() - inset, getHeight() - inset);
        clip.reset();
        clip.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
        // Saving and restoring confine the clip to the image itself, so the border drawn
        // afterwards is not clipped.
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
        if (hasBorder) {
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, borderPaint);
        }
    }
}
