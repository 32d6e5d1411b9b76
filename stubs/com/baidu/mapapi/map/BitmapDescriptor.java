/*
 * Stand-in for Baidu Map's marker image (com.baidu.mapapi.map): the stand-in map draws nothing, so it holds nothing.
 */
package com.baidu.mapapi.map;

public class BitmapDescriptor {
    BitmapDescriptor() {
    }
}
