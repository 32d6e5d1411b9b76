/*
 * Stand-in for Baidu Map's walking route result (com.baidu.mapapi.search.route); the stand-in search makes
 * only driving searches.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class WalkingRouteResult extends SearchResult {
    public WalkingRouteResult(ERRORNO error) {
        super(error);
    }
}
