/*
 * Stand-in for Umeng share's settings (com.umeng.socialize): the dialog the app hands over for the wait
 * while a share runs; the share stand-in never waits, so it is not shown.
 */
package com.umeng.socialize;

import android.app.Dialog;

public class Config {
    public static Dialog dialog;
}
