/*
 * Stand-in for the Tencent location SDK's manager (com.tencent.map.geolocation), not rebuilt here: there is
 * no location device on this host, so requestLocationUpdates reports one fixed test position (a device
 * reading) to the listener on the main thread; removeUpdates drops that listener's report not yet delivered.
 */
package com.tencent.map.geolocation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class TencentLocationManager {
    public static final int COORDINATE_TYPE_WGS84 = 0;
    public static final int COORDINATE_TYPE_GCJ02 = 1;

    /** The fixed reading this host's "device" gives. */
    static final TencentLocation READING = new TencentLocation(39.908722, 116.397499, "北京市", "北京市",
            "110100", "东城区", "东华门街道", "110101", "北京市东城区东长安街");

    private static TencentLocationManager instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private int coordinateType = COORDINATE_TYPE_WGS84;

    private TencentLocationManager() {
    }

    public static synchronized TencentLocationManager getInstance(Context context) {
        if (instance == null) {
            instance = new TencentLocationManager();
        }
        return instance;
    }

    public static void setUserAgreePrivacy(boolean agree) {
    }

    public void setCoordinateType(int coordinateType) {
        this.coordinateType = coordinateType;
    }

    public int requestLocationUpdates(TencentLocationRequest request, final TencentLocationListener listener) {
        main.postAtTime(new Report(listener), listener, SystemClock.uptimeMillis());
        return 0;
    }

    public void removeUpdates(TencentLocationListener listener) {
        main.removeCallbacksAndMessages(listener);
    }

    private static final class Report implements Runnable {
        private final TencentLocationListener listener;

        Report(TencentLocationListener listener) {
            this.listener = listener;
        }

        @Override
        public void run() {
            listener.onLocationChanged(READING, TencentLocation.ERROR_OK, "");
        }
    }
}
