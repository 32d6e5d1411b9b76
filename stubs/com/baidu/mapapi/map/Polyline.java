/*
 * Stand-in for Baidu Map's line (com.baidu.mapapi.map): its points, held by the map; nothing is drawn.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class Polyline extends Overlay {
    private final List<LatLng> points;

    Polyline(BaiduMap map, PolylineOptions options) {
        super(map);
        points = options.points;
    }

    public List<LatLng> getPoints() {
        return points;
    }
}
