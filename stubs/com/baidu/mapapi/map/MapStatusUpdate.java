/*
 * Stand-in for Baidu Map's view change (com.baidu.mapapi.map): a whole new state, or a new centre and/or zoom
 * level over the map's current state.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdate {
    private final MapStatus status;
    private final LatLng target;
    private final Float zoom;

    MapStatusUpdate(MapStatus status, LatLng target, Float zoom) {
        this.status = status;
        this.target = target;
        this.zoom = zoom;
    }

    /** The new state from the current one; null when the update holds nothing. */
    MapStatus apply(MapStatus current) {
        if (status != null) {
            return status;
        }
        if (target == null && zoom == null) {
            return null;
        }
        return new MapStatus(target != null ? target : current.target, zoom != null ? zoom : current.zoom);
    }
}
