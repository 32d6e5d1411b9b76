/*
 * Stand-in for the Tencent map SDK's gesture settings (com.tencent.tencentmap.mapsdk.maps); the stand-in map takes no gestures.
 */
package com.tencent.tencentmap.mapsdk.maps;

public class UiSettings {
    public void setRotateGesturesEnabled(boolean enabled) {
    }
}
