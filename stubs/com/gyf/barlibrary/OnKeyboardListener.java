/* Stand-in for ImmersionBar 2.x's keyboard listener. */
package com.gyf.barlibrary;

public interface OnKeyboardListener {
    void onKeyboardChange(boolean isPopup, int keyboardHeight);
}
