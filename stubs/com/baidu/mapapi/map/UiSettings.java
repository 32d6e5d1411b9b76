/*
 * Stand-in for Baidu Map's gesture settings (com.baidu.mapapi.map); the stand-in map takes no gestures.
 */
package com.baidu.mapapi.map;

public class UiSettings {
    public void setRotateGesturesEnabled(boolean enabled) {
    }

    public void setOverlookingGesturesEnabled(boolean enabled) {
    }
}
