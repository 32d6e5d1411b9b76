/*
 * Callback told when a wheel starts scrolling and when it stops.
 */
package com.solvirio.salesman.adapter;

/**
 *滚轮滚动的时候会调用
 */
public interface OnWheelScrollListeners {

    void onScrollingStarted(Operation wheel);

    void onScrollingFinished(Operation wheel);
}
