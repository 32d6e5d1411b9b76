/*
 * Feeds every touch the RecyclerView offers to a GestureDetector while never claiming the touch
 * stream. Each intercept call stores the view it came from. The detector's single-tap and
 * long-press callbacks then find the child under the finger in that view. If a child is found,
 * they report it and its adapter position to the listener.
 */
package com.solvirio.salesman.utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Reports taps and long presses on the rows of a RecyclerView, with the row's position.
 */
public class MyRecyclerViewItemTouchListener implements RecyclerView.OnItemTouchListener {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onLongClick(View view, int posotion);
    }

    private final OnItemClickListener listener;
    private final GestureDetector detector;
    /**
     * Set on each intercept call, before the detector can fire, so the gesture callbacks always
     * see the list being touched.
     */
    private RecyclerView recyclerView;

    public MyRecyclerViewItemTouchListener(Context context, OnItemClickListener listener) {
        this.listener = listener;
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Taps on padding or empty space find no child and are not reported.
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    // The position can be RecyclerView.NO_POSITION (-1) if the adapter changed
                    // since the last layout.
                    MyRecyclerViewItemTouchListener.this.listener.onItemClick(child, recyclerView.getChildAdapterPosition(child));
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    MyRecyclerViewItemTouchListener.this.listener.onLongClick(child, recyclerView.getChildAdapterPosition(child));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        recyclerView = rv;
        detector.onTouchEvent(e);
        // Returning false leaves scrolling and the rows' own click handling untouched; the
        // detector only watches.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
