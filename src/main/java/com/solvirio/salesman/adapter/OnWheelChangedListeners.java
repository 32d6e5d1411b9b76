/*
 * Callback told when a wheel's value moves from oldValue to newValue.
 */
package com.solvirio.salesman.adapter;

/**
 *滚轮改变之后调用
 */
public interface OnWheelChangedListeners {
    void onChanged(Operation wheel, int oldValue, int newValue);
}
