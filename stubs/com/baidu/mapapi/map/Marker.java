/*
 * Stand-in for Baidu Map's marker (com.baidu.mapapi.map): a point with a title, held by the map;
 * nothing is drawn.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class Marker extends Overlay {
    private final String title;
    private final LatLng position;

    Marker(BaiduMap map, MarkerOptions options) {
        super(map);
        title = options.title;
        position = options.position;
    }

    public String getTitle() {
        return title;
    }

    public LatLng getPosition() {
        return position;
    }
}
