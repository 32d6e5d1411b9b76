/*
 * Stands for a pull-up drawer layout library (outside code): a frame that sits open, halfway or closed
 * (status 0, 1, 2) and tells its listener when toggled; no drag gestures.
 */
package com.solvirio.salesman.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ScrollLayout extends FrameLayout {
    public interface OnScrollChangedListener {
        void onScrollProgress(int progress);

        void onScrollChange(int status);
    }

    private OnScrollChangedListener listener;

    public ScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        this.listener = listener;
    }

    public void toggle(int status) {
        if (listener != null) {
            listener.onScrollChange(status);
        }
    }
}
