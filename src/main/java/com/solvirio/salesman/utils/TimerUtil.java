/*
 * Runs a countdown on a TextView used as a resend button. start removes its click listener, swaps
 * its background and text, then posts a message to the Handler, which updates the label once per
 * second. All state lives in static fields, so only one countdown can run, and start refuses while
 * time is non-zero. When time reaches zero, the handler restores the listener given to start,
 * resets the text and applies the button_orange background.
 */
package com.solvirio.salesman.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.solvirio.salesman.R;

public class TimerUtil {

    private static int time = 0;

    private static Context context;
    private static TextView textView;
    private static int rsid;
    private static View.OnClickListener listener;

    public static boolean start(Context context, TextView view, View.OnClickListener lis, int pressResId) {
        if (time != 0) {
            ToastManager.showShortText(context, "您发送太繁忙了，请稍后再试");
            return false;
        }
        view.setOnClickListener(null);
        //设置文本框的背景
        view.setBackgroundResource(pressResId);
        int size = DensityUtil.dip2px(context, 5);
        view.setPadding(size, size, size, size);
        view.setText("60秒后重发验证码");
        // Each tick shows the current value and then decrements it, so the label reads 10 down to
        // 0 and the button is restored about eleven seconds after start.
        time = 10;
        TimerUtil.context = context;
        TimerUtil.textView = view;
        Message message = handler.obtainMessage(0);
        listener = lis;
        handler.sendMessageDelayed(message, 1000);
        return true;
    }

    /**
     * The no-argument Handler constructor binds to the looper of the thread that initializes this
     * class. The handler reads the static fields that start sets.
     */
    private static Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // Only what 0 is handled, which is the only value that start and this handler post.
            if (msg.what == 0) {
                textView.setText(time + "秒后重发验证码");
                if (time > 0) {
                    time--;
                    Message message = handler.obtainMessage(0);
                    handler.sendMessageDelayed(message, 1000);
                } else if (time <= 0) {
                    textView.setOnClickListener(listener);
                    textView.setText("重发验证码");
                    int size = DensityUtil.dip2px(context, 5);
                    textView.setBackgroundResource(R.drawable.button_orange);
                    textView.setPadding(size, size, size, size);
                }
            }
        }
    };
}
