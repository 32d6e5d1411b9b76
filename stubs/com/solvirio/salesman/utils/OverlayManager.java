/*
 * Stands for the Baidu Map sample's overlay manager (outside code): a group of overlays put on and taken off
 * the map together; the map stand-in draws nothing, so zooming to them does nothing.
 */
package com.solvirio.salesman.utils;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;

public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener {
    protected final BaiduMap mBaiduMap;
    protected boolean onMap;

    public OverlayManager(BaiduMap baiduMap) {
        mBaiduMap = baiduMap;
    }

    public void addToMap() {
        onMap = true;
    }

    public void removeFromMap() {
        onMap = false;
    }

    public void zoomToSpanPaddingBounds(int left, int top, int right, int bottom) {
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }
}
