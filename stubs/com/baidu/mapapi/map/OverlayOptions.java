/*
 * Stand-in for Baidu Map's overlay description (com.baidu.mapapi.map): BaiduMap.addOverlay makes the overlay
 * it describes.
 */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    abstract Overlay newOverlay(BaiduMap map);
}
