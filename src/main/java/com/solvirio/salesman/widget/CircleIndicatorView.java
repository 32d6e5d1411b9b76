/*
 * Draws page dots for a ViewPager. setUpWithViewPager reads the page count and current page once,
 * then a page listener updates selected and redraws. onMeasure sizes the height to one dot plus
 * one gap, and onDraw centres the row horizontally. count is set only in setUpWithViewPager, so
 * before that call nothing is drawn.
 */
package com.solvirio.salesman.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots under a ViewPager, one per page, the current page's dot filled.
 */
public class CircleIndicatorView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float spacing;
    private int count;
    private int selected;

    public CircleIndicatorView(Context context) {
        this(context, null);
    }

    public CircleIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // The dot radius of 3dp and the gap of 8dp are turned into pixels once, using the screen
        // density.
        radius = 3 * density;
        spacing = 8 * density;
    }

    /**
     * Takes the pager's page count and follows its page changes.
     */
    public void setUpWithViewPager(ViewPager viewPager) {
        count = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        selected = viewPager.getCurrentItem();
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selected = position;
                invalidate();
            }
        });
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is one dot diameter plus one gap plus the vertical padding; the width simply
        // follows the parent's spec.
        int height = (int) (radius * 2 + spacing) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float step = radius * 2 + spacing;
        // The row is count dots and count-1 gaps wide, step*count - spacing, and x is the first
        // dot's centre. With width 200, radius 3, spacing 8 and 3 dots, step is 14 and x is
        // (200-42+8)/2+3 = 86, so the dots sit at 86, 100 and 114.
        float x = (getWidth() - step * count + spacing) / 2 + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            // Only the selected dot is filled, in #1A81C7; the others are grey outlines.
            paint.setStyle(i == selected ? Paint.Style.FILL : Paint.Style.STROKE);
            paint.setColor(i == selected ? Color.parseColor("#1A81C7") : Color.GRAY);
            canvas.drawCircle(x + i * step, y, radius, paint);
        }
    }
}
