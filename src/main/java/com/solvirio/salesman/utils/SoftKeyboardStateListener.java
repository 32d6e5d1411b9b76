/*
 * Callbacks for the soft keyboard opening, with its height, and for it closing.
 */
package com.solvirio.salesman.utils;

public interface SoftKeyboardStateListener {
    /**
     *
     * @param current_height 键盘弹出时的高度
     */
    void onSoftKeyboardOpened(int current_height);
    void onSoftKeyboardClosed();
}
