/*
 * Shrinks its text one pixel at a time on each measure, starting again from the size the view had
 * when it was built. It stops once the text fits the width inside the padding or the size falls to
 * half that starting size, then measures as usual.
 */
package com.talletia.channel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A one-line text that shrinks its text size (down to a half) until the text fits the view's width.
 */
public class ScaleTextView extends TextView {
    private float baseSize;

    public ScaleTextView(Context context) {
        super(context);
        baseSize = getTextSize();
    }

    public ScaleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        baseSize = getTextSize();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        float size = baseSize;
        getPaint().setTextSize(size);
        // A width of zero or less skips shrinking. For example, a base of 40 px can drop to 20 px
        // at most, because 20 is not above half of 40.
        while (width > 0 && size > baseSize / 2 && getPaint().measureText(getText().toString()) > width) {
            size -= 1;
            getPaint().setTextSize(size);
        }
        // Pixel units keep the view's size equal to the size the paint just measured with.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
