/*
 * Stand-in for Baidu Map's mass transit route result (com.baidu.mapapi.search.route); the stand-in search makes
 * only driving searches.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class MassTransitRouteResult extends SearchResult {
    public MassTransitRouteResult(ERRORNO error) {
        super(error);
    }
}
