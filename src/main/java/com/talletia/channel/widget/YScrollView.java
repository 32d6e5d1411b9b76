/*
 * Passes each change of scroll position to at most one listener, after ScrollView has handled it.
 * The listener gets the view itself with the new and old offsets.
 */
package com.talletia.channel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that reports each scroll to one listener, e.g. to fade a title bar in.
 */
public class YScrollView extends ScrollView {

    public interface ScrollViewListener {
        void onScrollChanged(YScrollView scrollView, int x, int y, int oldx, int oldy);
    }

    /**
     * Null until set. Setting a listener replaces the one before, and with none set, scrolling
     * only does what ScrollView does.
     */
    private ScrollViewListener scrollViewListener;

    public YScrollView(Context context) {
        super(context);
    }

    public YScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }
}
