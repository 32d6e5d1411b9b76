/*
 * Stand-in for the Tencent map SDK's marker icon (com.tencent.tencentmap.mapsdk.maps.model): the drawable it names.
 */
package com.tencent.tencentmap.mapsdk.maps.model;

public class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
