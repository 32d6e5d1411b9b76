/*
 * Stand-in for the Tencent map utilities' clustered point (com.tencent.tencentmap.mapsdk.vector.utils.clustering).
 */
package com.tencent.tencentmap.mapsdk.vector.utils.clustering;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public interface ClusterItem {
    LatLng getPosition();
}
