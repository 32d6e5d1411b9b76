package com.solvirio.salesman.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.drarilor.business.util.PayCallBack;

/**
 * The screen WeChat opens with a payment's result. The paying screen leaves its callback in runnable (and pay
 * set while a supply order is paid); the result, pay_ok, is handed to it once and the screen closes.
 */
public class WXPayEntryActivity extends Activity {
    /** A supply-order payment is under way. */
    public static boolean pay;
    /** WeChat reported the payment done. */
    public static boolean pay_ok;
    public static PayCallBack runnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (runnable != null) {
            PayCallBack back = runnable;
            runnable = null;
            pay = false;
            back.handler(pay_ok);
        }
        finish();
    }
}
