/*
 * Stand-in for the Tencent map SDK's camera move (com.tencent.tencentmap.mapsdk.maps): the centre to move to.
 */
package com.tencent.tencentmap.mapsdk.maps;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public class CameraUpdate {
    final LatLng target;

    CameraUpdate(LatLng target) {
        this.target = target;
    }
}
