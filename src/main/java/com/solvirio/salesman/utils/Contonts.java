package com.solvirio.salesman.utils;

import android.os.Environment;

import java.io.File;

/**
 * Values the screens share: the pad's order counts shown on its order tabs (abnormal, timed out, refund; text, "0"
 * until an order screen sets them) and the folder where picked pictures are kept.
 */
public class Contonts {
    public static String exception_count = "0";
    public static String timeout_count = "0";
    public static String refund_count = "0";

    public static String getUrl() {
        return Environment.getExternalStorageDirectory() + File.separator + "salesman" + File.separator;
    }
}
