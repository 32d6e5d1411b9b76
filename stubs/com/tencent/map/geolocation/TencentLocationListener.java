/*
 * Stand-in for the Tencent location SDK's listener (com.tencent.map.geolocation), not rebuilt here:
 * the manager stand-in reports its one fixed device reading through it.
 */
package com.tencent.map.geolocation;

public interface TencentLocationListener {
    void onLocationChanged(TencentLocation location, int error, String reason);

    void onStatusUpdate(String name, int status, String desc);
}
