/*
 * Stand-in for Baidu Map's driving route (com.baidu.mapapi.search.route): one route of a search result, handed
 * on to the route overlay; the callers read none of its parts.
 */
package com.baidu.mapapi.search.route;

public class DrivingRouteLine {
}
