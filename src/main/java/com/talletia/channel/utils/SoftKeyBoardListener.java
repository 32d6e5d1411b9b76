package com.talletia.channel.utils;

import android.app.Activity;

import com.solvirio.salesman.utils.SoftKeyboardStateHelper;
import com.solvirio.salesman.utils.SoftKeyboardStateListener;

/**
 * Tells a screen when the soft keyboard opens or closes, with the keyboard's height, as the salesman
 * SoftKeyboardStateHelper sees it.
 */
public class SoftKeyBoardListener {

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }

    public static void setListener(Activity activity, final OnSoftKeyBoardChangeListener listener) {
        new SoftKeyboardStateHelper(activity).addSoftKeyboardStateListener(new SoftKeyboardStateListener() {
            private int height;

            @Override
            public void onSoftKeyboardOpened(int current_height) {
                height = current_height;
                listener.keyBoardShow(height);
            }

            @Override
            public void onSoftKeyboardClosed() {
                listener.keyBoardHide(height);
            }
        });
    }
}
