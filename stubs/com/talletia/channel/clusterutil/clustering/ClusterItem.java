/*
 * Stands for the Baidu map clustering utility's item (outside code): a point that the ClusterManager groups with
 * its neighbours.
 */
package com.talletia.channel.clusterutil.clustering;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.model.LatLng;

public interface ClusterItem {
    LatLng getPosition();

    BitmapDescriptor getBitmapDescriptor();
}
