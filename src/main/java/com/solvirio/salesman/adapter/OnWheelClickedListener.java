/*
 * Callback told when the item at itemIndex on a wheel is clicked.
 */
package com.solvirio.salesman.adapter;

/**
 * 滚轮点击事件接口
 *
 */
public interface OnWheelClickedListener {

    void onItemClicked(Operation wheel, int itemIndex);
}
