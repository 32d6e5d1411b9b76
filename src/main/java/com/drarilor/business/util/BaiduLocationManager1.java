package com.drarilor.business.util;

import com.drarilor.business.supply.LocationAddress;

/**
 * BaiduLocationManager for the callers that also want the province.
 */
public class BaiduLocationManager1 {

    public interface BaiduLocationNotify {
        /**
         * @param location the fix, or null when the device could not be located
         * @param provice  the fix's province, null with no fix
         */
        void callNotify(LocationAddress location, String provice);
    }

    public static void startLocation(final BaiduLocationNotify notify) {
        BaiduLocationManager.startLocation(new BaiduLocationManager.BaiduLocationNotify() {
            @Override
            public void callNotify(LocationAddress location) {
                notify.callNotify(location, location == null ? null : location.getProvince());
            }
        });
    }
}
