/*
 * Stand-in for Baidu Map's place suggestion search (com.baidu.mapapi.search.sug), not rebuilt here: there is
 * no place service, so every request answers, on the main thread, that nothing was found (an empty list).
 */
package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.Collections;

public class SuggestionSearch {
    private final Handler main = new Handler(Looper.getMainLooper());
    private OnGetSuggestionResultListener listener;

    private SuggestionSearch() {
    }

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    public boolean requestSuggestion(SuggestionSearchOption option) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetSuggestionResult(new SuggestionResult(SearchResult.ERRORNO.RESULT_NOT_FOUND,
                            Collections.<SuggestionResult.SuggestionInfo>emptyList()));
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
