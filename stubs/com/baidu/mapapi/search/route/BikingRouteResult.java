/*
 * Stand-in for Baidu Map's biking route result (com.baidu.mapapi.search.route); the stand-in search makes
 * only driving searches.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class BikingRouteResult extends SearchResult {
    public BikingRouteResult(ERRORNO error) {
        super(error);
    }
}
