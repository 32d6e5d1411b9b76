/*
 * Stand-in for the Tencent map utilities' cluster drawing (com.tencent.tencentmap.mapsdk.vector.utils.clustering.view),
 * not rebuilt here: it draws nothing.
 */
package com.tencent.tencentmap.mapsdk.vector.utils.clustering.view;

import android.content.Context;

import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.ClusterItem;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.ClusterManager;

public class DefaultClusterRenderer<T extends ClusterItem> {

    public DefaultClusterRenderer(Context context, TencentMap map, ClusterManager<T> manager) {
    }

    public void setMinClusterSize(int size) {
    }

    public void setBuckets(int[] buckets) {
    }
}
