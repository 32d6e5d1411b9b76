/*
 * Stand-in for the Tencent map SDK's gesture settings (com.tencent.tencentmap.mapsdk.maps): kept, not acted on.
 */
package com.tencent.tencentmap.mapsdk.maps;

public class UiSettings {
    private boolean rotateGesturesEnabled = true;

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGesturesEnabled = enabled;
    }
}
