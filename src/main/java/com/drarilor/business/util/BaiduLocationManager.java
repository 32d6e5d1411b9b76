package com.drarilor.business.util;

import android.content.Context;

import com.drarilor.business.supply.LocationAddress;
import com.solvirio.salesman.App;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

/**
 * One-shot location of the device (through the Tencent location service), kept as the current
 * address. The selected address is the one the supply screens send; the first fix fills it until
 * the user picks another.
 */
public class BaiduLocationManager {

    public interface BaiduLocationNotify {
        /**
         * @param location the fix, or null when the device could not be located
         */
        void callNotify(LocationAddress location);
    }

    private static Context context;
    private static LocationAddress nowAddress;
    private static final LocationAddress selectAddress = new LocationAddress();

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    /**
     * Asks for one fix and hands it to notify (which may be null) on the main thread.
     */
    public static void startLocation(final BaiduLocationNotify notify) {
        TencentLocationManager.setUserAgreePrivacy(true);
        final TencentLocationManager manager =
                TencentLocationManager.getInstance(context != null ? context : App.getContext());
        manager.setCoordinateType(TencentLocationManager.COORDINATE_TYPE_GCJ02);
        TencentLocationRequest request = TencentLocationRequest.create();
        request.setAllowGPS(true);
        request.setRequestLevel(3);
        manager.requestLocationUpdates(request, new TencentLocationListener() {
            @Override
            public void onLocationChanged(TencentLocation location, int error, String reason) {
                manager.removeUpdates(this);
                LocationAddress address = null;
                if (error == TencentLocation.ERROR_OK) {
                    address = toAddress(location);
                    nowAddress = address;
                    if (getInitSelectAddress() == null) {
                        selectAddress.copy(address);
                    }
                }
                if (notify != null) {
                    notify.callNotify(address);
                }
            }

            @Override
            public void onStatusUpdate(String name, int status, String desc) {
            }
        });
    }

    private static LocationAddress toAddress(TencentLocation location) {
        LocationAddress address = new LocationAddress();
        address.setLatitude(String.valueOf(location.getLatitude()));
        address.setLongtitude(String.valueOf(location.getLongitude()));
        address.setProvince(location.getProvince());
        address.setCity(location.getCity());
        address.setStreet(location.getTown());
        address.setAddress(location.getAddress());
        return address;
    }

    /**
     * The last fix, null before the first one.
     */
    public static LocationAddress getNowAddress() {
        return nowAddress;
    }

    /**
     * The selected address; never null, empty until located or chosen.
     */
    public static LocationAddress getSelectAddress() {
        return selectAddress;
    }

    /**
     * The selected address once it holds a position, else null.
     */
    public static LocationAddress getInitSelectAddress() {
        if (selectAddress.getLatitude() == null || selectAddress.getLongtitude() == null) {
            return null;
        }
        return selectAddress;
    }
}
