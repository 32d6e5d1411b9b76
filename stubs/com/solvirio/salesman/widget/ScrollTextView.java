/*
 * Stands for the pull-up drawer library's bottom bar (outside code): a text view whose tap goes to its listener.
 */
package com.solvirio.salesman.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class ScrollTextView extends TextView {
    public interface OnTextViewListener {
        void onClick(View v);
    }

    public ScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTextViewListener(OnTextViewListener listener) {
        setOnClickListener(listener::onClick);
    }
}
