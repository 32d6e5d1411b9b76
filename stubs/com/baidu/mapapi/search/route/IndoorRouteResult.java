/*
 * Stand-in for Baidu Map's indoor route result (com.baidu.mapapi.search.route); the stand-in search makes
 * only driving searches.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class IndoorRouteResult extends SearchResult {
    public IndoorRouteResult(ERRORNO error) {
        super(error);
    }
}
