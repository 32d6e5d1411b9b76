/*
 * Stand-in for Baidu Map's overlay (com.baidu.mapapi.map): something added to a map, kept in the map's list
 * until removed or the map is cleared. Nothing is drawn.
 */
package com.baidu.mapapi.map;

public abstract class Overlay {
    private final BaiduMap map;

    Overlay(BaiduMap map) {
        this.map = map;
    }

    public void remove() {
        map.remove(this);
    }
}
