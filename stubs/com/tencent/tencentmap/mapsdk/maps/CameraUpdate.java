/*
 * Stand-in for the Tencent map SDK's camera move (com.tencent.tencentmap.mapsdk.maps).
 */
package com.tencent.tencentmap.mapsdk.maps;

public class CameraUpdate {
    CameraUpdate() {
    }
}
