/*
 * Stands for the pull-up drawer library's list (outside code): a plain RecyclerView.
 */
package com.solvirio.salesman.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class ScrollRecyclerView extends RecyclerView {
    public ScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
