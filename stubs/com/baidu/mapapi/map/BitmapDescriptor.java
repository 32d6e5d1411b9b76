/*
 * Stand-in for Baidu Map's marker image (com.baidu.mapapi.map): the drawable resource it was made from.
 */
package com.baidu.mapapi.map;

public class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public void recycle() {
    }
}
