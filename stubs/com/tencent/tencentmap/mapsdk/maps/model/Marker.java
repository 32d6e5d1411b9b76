/*
 * Stand-in for the Tencent map SDK's marker (com.tencent.tencentmap.mapsdk.maps.model): its options, and whether
 * its info window is the one the map shows; click() stands for a tap on it.
 */
package com.tencent.tencentmap.mapsdk.maps.model;

import com.tencent.tencentmap.mapsdk.maps.TencentMap;

public class Marker {
    private final TencentMap map;
    private final MarkerOptions options;
    private boolean clickable = true;
    private boolean infoWindowEnable;
    private boolean infoWindowShown;

    public Marker(TencentMap map, MarkerOptions options) {
        this.map = map;
        this.options = options;
        infoWindowEnable = options.infoWindowEnable;
    }

    public Object getTag() {
        return options.tag;
    }

    public String getTitle() {
        return options.title;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void setInfoWindowEnable(boolean enable) {
        infoWindowEnable = enable;
    }

    public void showInfoWindow() {
        if (infoWindowEnable) {
            for (Marker m : map.getMarkers()) {
                m.infoWindowShown = false;
            }
            infoWindowShown = true;
        }
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public void click() {
        if (clickable) {
            map.tap(this);
        }
    }
}
