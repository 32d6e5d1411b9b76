package com.solvirio.salesman.bean;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.ClusterItem;

/**
 * Cluster entry for one store on the Tencent map: its position plus its index into the store
 * list.
 */
public class MyItem implements ClusterItem {

    private final LatLng mPosition;
    private final int index;

    public MyItem(LatLng latLng, int index) {
        mPosition = latLng;
        this.index = index;
    }

    @Override
    public LatLng getPosition() {
        return mPosition;
    }
}
