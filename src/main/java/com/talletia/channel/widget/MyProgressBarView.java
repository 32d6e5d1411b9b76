/*
 * Draws a light gray, anti-aliased, filled rounded rectangle over the view's whole bounds, after
 * drawing a text label with the same Paint. onMeasure stores the measure-spec sizes in fields
 * before onDraw runs, and onDraw builds a new Paint on every pass and draws in the view's own
 * local coordinates.
 */
package com.talletia.channel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class MyProgressBarView extends View {

    private int centerX;
    private int centerY;
    private int mWidth;
    private int mHeight;


    public MyProgressBarView(Context context) {
        super(context);
    }

    public MyProgressBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The super call sets the measured dimension; the sizes read next are the sizes the parent
        // offered in the specs, not necessarily the final measured size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        mHeight = MeasureSpec.getSize(heightMeasureSpec);
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Paint paint = new Paint();
        paint.setColor(Color.RED);

        centerX = (getRight()-getLeft()) / 2;
        centerY = (getBottom()-getTop()) / 2;

        mHeight = mHeight - getBottom()-getTop() -getPaddingTop()-getPaddingBottom();
        mWidth = mWidth - getLeft()-getRight() -getPaddingLeft()-getPaddingRight();

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.LTGRAY);
        paint.setAntiAlias(true);
        canvas.drawText("画圆角矩形:", 10, 260, paint);
        // Coordinates are local to the view, so the rectangle spans from 0,0 to getWidth() by
        // getHeight(), covering the padding too.
        RectF oval3 = new RectF(0, 0, getWidth(), getHeight());// 设置个新的长方形
        canvas.drawRoundRect(oval3, 15, 15, paint);// 第二个参数是x半径，第三个参数是y半径

    }
}
