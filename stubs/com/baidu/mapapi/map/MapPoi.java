/*
 * Stand-in for Baidu Map's tapped point of interest (com.baidu.mapapi.map); the map stand-in draws no points
 * of interest, so none is ever tapped.
 */
package com.baidu.mapapi.map;

public class MapPoi {
}
