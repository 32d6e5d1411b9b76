/*
 * Stand-in for Baidu Map's place suggestion listener (com.baidu.mapapi.search.sug).
 */
package com.baidu.mapapi.search.sug;

public interface OnGetSuggestionResultListener {
    void onGetSuggestionResult(SuggestionResult result);
}
