/*
 * Stand-in for the scanner's decode loop (com.solvirio.salesman.QRScan.decoding), not rebuilt: with no camera
 * there are no preview frames to decode, so it only stops when asked.
 */
package com.solvirio.salesman.QRScan.decoding;

import android.app.Activity;
import android.os.Handler;

import com.google.zxing.BarcodeFormat;

import java.util.Vector;

public final class CaptureActivityHandler extends Handler {

    public CaptureActivityHandler(Activity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
    }

    public void quitSynchronously() {
        removeCallbacksAndMessages(null);
    }
}
