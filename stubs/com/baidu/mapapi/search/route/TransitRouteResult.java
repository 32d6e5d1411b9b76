/*
 * Stand-in for Baidu Map's transit route result (com.baidu.mapapi.search.route); the stand-in search makes
 * only driving searches.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class TransitRouteResult extends SearchResult {
    public TransitRouteResult(ERRORNO error) {
        super(error);
    }
}
